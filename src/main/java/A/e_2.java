package A;

import android.content.Context;

import com.common.common.UserApp;

/**
 * The app's context.
 */
public class e_2 {

    public static Context MPKGn() {
        return UserApp.curApp();
    }
}
