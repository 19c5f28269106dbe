/*
 * Writes debug lines through SdkLog, shown only while its debug switch is on.
 */
package com.peldalin.sdk.lib.util;

import com.peldalin.sdk.lib.log.SdkLog;

public final class LogUtil {
    public static void debug(String tag, String msg) {
        SdkLog.debug(tag, msg);
    }
}
