/*
 * Delivers an intent to every plugin registered for OnNewIntentListener. HgodFrame.onNewIntent
 * posts it to Hgod.sApiHandler, so the plugins see it later on that handler's thread.
 */
package com.talratro.sdk;

import android.content.Intent;

import com.peldalin.sdk.plugin.interfaces.OnNewIntentListener;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.List;

final class NewIntentRunnable implements Runnable{
	
	/**
	 * The same Intent reference goes to each plugin in list order.
	 */
	final Intent intent;
	NewIntentRunnable(Intent intent){
		this.intent = intent;
	}
	
	@Override
	public final void run() {
		List<BasePluginInterface> list = PluginManager.getInstance(null).getPlugins(OnNewIntentListener.class);
		for(BasePluginInterface plugin:list){
			// Entries that do not implement the listener are skipped rather than cast.
			if(plugin instanceof OnNewIntentListener){
				((OnNewIntentListener)plugin).onNewIntent(intent);
			}
		}
	}
}
