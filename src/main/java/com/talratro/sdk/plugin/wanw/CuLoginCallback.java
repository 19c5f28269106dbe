package com.talratro.sdk.plugin.wanw;

import com.peldalin.sdk.plugin.PluginConfig;
import com.peldalin.sdk.reslut.Result;

/**
 * Forwards the China Unicom login's result code to the plugin's user callback.
 */
final class CuLoginCallback extends PluginConfig {
    final GamePlugin plugin;

    CuLoginCallback(GamePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onHandleResult(Result result) {
        plugin.onUserCallBack(result.code);
    }
}
