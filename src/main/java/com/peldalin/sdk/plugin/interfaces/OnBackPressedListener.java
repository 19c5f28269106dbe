/*
 * Callback telling a plugin that the back key was pressed.
 */
package com.peldalin.sdk.plugin.interfaces;

public interface OnBackPressedListener {
    void onBackPressed();
}
