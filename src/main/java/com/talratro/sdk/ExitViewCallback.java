package com.talratro.sdk;

import com.peldalin.sdk.plugin.PluginConfig;
import com.peldalin.sdk.reslut.Result;

/**
 * Hands the exit dialog's code on to the game's listener.
 */
final class ExitViewCallback extends PluginConfig {
	final Hgod.HgodUserListener listener;

	ExitViewCallback(Hgod.HgodUserListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onHandleResult(Result result) {
		if (listener != null) {
			listener.onFinished(new Hgod.HgodResult(result.code));
		}
	}
}
