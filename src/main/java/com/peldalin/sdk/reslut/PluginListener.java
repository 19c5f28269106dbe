package com.peldalin.sdk.reslut;

/**
 * The purchase callback.
 */
public interface PluginListener {
    void onFinished(Result result);
}
