/*
 * Notifies every plugin registered for OnStartListener that the activity started.
 * HgodFrame.onStart posts it to Hgod.sApiHandler, so the plugins run after the caller's onStart
 * has returned.
 */
package com.talratro.sdk;

import android.app.Activity;

import com.peldalin.sdk.plugin.interfaces.OnStartListener;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.List;

final class StartRunnable implements Runnable{
	
	/**
	 * Captured at construction because run executes later.
	 */
	final Activity activity;
	StartRunnable(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		List<BasePluginInterface> list = PluginManager.getInstance(null).getPlugins(OnStartListener.class);
		for(BasePluginInterface plugin:list){
			// Entries that do not implement OnStartListener are skipped rather than cast.
			if(plugin instanceof OnStartListener){
				((OnStartListener)plugin).onStart(activity);
			}
		}
	}
}
