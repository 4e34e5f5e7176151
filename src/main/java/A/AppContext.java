/*
 * Returns the Application that UserApp stored in onCreate, or null before that.
 */
package A;

import android.content.Context;

import com.common.common.UserApp;

/**
 * The app's context.
 */
public class AppContext {

    public static Context get() {
        return UserApp.curApp();
    }
}
