/*
 * Callback starting a plugin's setup; AbstractCooperate initialises its channel here.
 */
package com.peldalin.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnAppInit {
    void onAppInit(Activity activity);
}
