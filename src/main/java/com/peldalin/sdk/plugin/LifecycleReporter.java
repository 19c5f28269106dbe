package com.peldalin.sdk.plugin;

import com.peldalin.sdk.lib.log.SdkLog;

/**
 * Reports the game's lifecycle events. There is no statistics server here, so each event is
 * logged.
 */
public final class LifecycleReporter {
    private static final String TAG = "LifecycleReporter";

    public static void onInit() {
        SdkLog.info(TAG, "init");
    }

    public static void onResume() {
        SdkLog.info(TAG, "resume");
    }

    public static void onPause() {
        SdkLog.info(TAG, "pause");
    }

    public static void onLogin(String openid) {
        SdkLog.info(TAG, "login " + openid);
    }

    public static void onExit() {
        SdkLog.info(TAG, "exit");
    }
}
