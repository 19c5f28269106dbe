/*
 * Callback telling a plugin that the given activity has paused.
 */
package com.peldalin.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnPauseListener {
    void onPause(Activity activity);
}
