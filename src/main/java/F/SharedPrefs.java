package F;

import android.preference.PreferenceManager;

/**
 * Settings the app stores, in its default shared preferences.
 */
public class SharedPrefs {
    private static final SharedPrefs instance = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(A.AppContext.get()).getBoolean(key, defaultValue);
    }
}
