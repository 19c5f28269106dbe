package com.peldalin.sdk.plugin;

import com.peldalin.sdk.reslut.Result;

/**
 * The per-call callback of a login module call.
 */
public interface PluginCallback {
    void onCallback(Result result);
}
