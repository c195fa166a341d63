/*
 * Sends debug messages to Logcat only after isLog(true); logging starts off and the switch is
 * shared by the whole process.
 */
package com.dralelin.app.uitls;

import android.util.Log;

import com.dralelin.sdk.DralelinSdk;

public class BaseSDKUtils {

    public static final String TAG = DralelinSdk.TAG;
    private static boolean logEnabled = false;

    public static void isLog(boolean enabled) {
        logEnabled = enabled;
    }

    public static void logD(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, msg);
        }
    }
}
