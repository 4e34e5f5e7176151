/*
 * Keeps the running Application in a static field from onCreate onward, so curApp() returns null
 * before then.
 */
package com.common.common;

import android.app.Application;

/**
 * The app's Application.
 */
public class UserApp extends Application {
    private static UserApp instance;

    public static UserApp curApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
