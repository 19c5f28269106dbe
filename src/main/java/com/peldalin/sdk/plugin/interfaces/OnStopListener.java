/*
 * Callback telling a plugin that the given activity has stopped.
 */
package com.peldalin.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnStopListener {
    void onStop(Activity activity);
}
