/*
 * Callback handing a plugin the new configuration after a change.
 */
package com.peldalin.sdk.plugin.interfaces;

import android.content.res.Configuration;

public interface OnConfigurationChangedListener {
    void onConfigurationChanged(Configuration newConfig);
}
