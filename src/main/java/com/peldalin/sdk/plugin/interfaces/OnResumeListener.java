/*
 * Callback telling a plugin that the given activity has resumed.
 */
package com.peldalin.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnResumeListener {
    void onResume(Activity activity);
}
