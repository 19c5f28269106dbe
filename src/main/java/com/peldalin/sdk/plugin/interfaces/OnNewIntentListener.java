/*
 * Callback handing a plugin a new intent delivered to the activity.
 */
package com.peldalin.sdk.plugin.interfaces;

import android.content.Intent;

public interface OnNewIntentListener {
    void onNewIntent(Intent intent);
}
