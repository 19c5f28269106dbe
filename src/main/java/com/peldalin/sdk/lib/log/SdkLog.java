package com.peldalin.sdk.lib.log;

import android.util.Log;

/**
 * The SDK's log. Debug lines are written only when the settings switch debug on.
 */
public final class SdkLog {
    private static volatile boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void debug(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
