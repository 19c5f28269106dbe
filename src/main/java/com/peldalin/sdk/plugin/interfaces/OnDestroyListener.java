/*
 * Callback telling a plugin that the given activity is being destroyed.
 */
package com.peldalin.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnDestroyListener {
    void onDestroy(Activity activity);
}
