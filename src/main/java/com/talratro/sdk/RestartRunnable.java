/*
 * Notifies every plugin registered for OnRestartListener that the activity restarted.
 * HgodFrame.onRestart posts it to Hgod.sApiHandler, queued in posting order with the other
 * lifecycle tasks.
 */
package com.talratro.sdk;

import android.app.Activity;

import com.peldalin.sdk.plugin.interfaces.OnRestartListener;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.List;

final class RestartRunnable implements Runnable{
	
	/**
	 * Captured at construction because run executes later.
	 */
	final Activity activity;
	RestartRunnable(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		List<BasePluginInterface> list = PluginManager.getInstance(null).getPlugins(OnRestartListener.class);
		for(BasePluginInterface plugin:list){
			// Entries that do not implement the listener are skipped instead of cast.
			if(plugin instanceof OnRestartListener){
				((OnRestartListener)plugin).onRestart(activity);
			}
		}
	}
}
