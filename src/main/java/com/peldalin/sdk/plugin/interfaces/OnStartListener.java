/*
 * Callback telling a plugin that the given activity has started.
 */
package com.peldalin.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnStartListener {
    void onStart(Activity activity);
}
