/*
 * Callback handing a plugin the base context as the application attaches it.
 */
package com.peldalin.sdk.plugin.interfaces;

import android.content.Context;

public interface onApplicationAttachBaseContext {
    void onApplicationAttachBaseContext(Context base);
}
