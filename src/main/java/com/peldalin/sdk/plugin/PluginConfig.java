package com.peldalin.sdk.plugin;

import com.peldalin.sdk.reslut.Result;

/**
 * Receives the result of a plugin call that may finish later.
 */
public abstract class PluginConfig {
    public abstract void onHandleResult(Result result);
}
