/*
 * Sign-out callback; AbstractCooperate answers it with logout and no extra callback.
 */
package com.peldalin.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnLogoutListener {
    void onLogout(Activity activity);
}
