package F;

import android.preference.PreferenceManager;

/**
 * Settings the app stores, in its default shared preferences.
 */
public class YrAl_2 {
    private static final YrAl_2 instance = new YrAl_2();

    public static YrAl_2 oH() {
        return instance;
    }

    public boolean b(String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(A.e_2.MPKGn()).getBoolean(key, defaultValue);
    }
}
