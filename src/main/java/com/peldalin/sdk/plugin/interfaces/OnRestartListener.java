/*
 * Callback telling a plugin that the given activity is restarting.
 */
package com.peldalin.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnRestartListener {
    void onRestart(Activity activity);
}
