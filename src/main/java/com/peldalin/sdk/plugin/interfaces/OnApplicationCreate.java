/*
 * Callback handing a plugin the context when the application is created.
 */
package com.peldalin.sdk.plugin.interfaces;

import android.content.Context;

public interface OnApplicationCreate {
    void onApplicationCreate(Context context);
}
