/*
 * Callback handing a plugin an activity's result, its codes and data.
 */
package com.peldalin.sdk.plugin.interfaces;

import android.app.Activity;
import android.content.Intent;

public interface OnActivityResult {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
