/*
 * Callback telling a plugin a user has signed in, without details.
 */
package com.peldalin.sdk.plugin.interfaces;

public interface OnLoginListener {
    void onUserLoggedIn();
}
