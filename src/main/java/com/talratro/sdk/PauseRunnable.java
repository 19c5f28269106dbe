/*
 * Notifies every plugin registered for OnPauseListener that the activity paused. HgodFrame.onPause
 * posts it to Hgod.sApiHandler, so the plugins run after the caller's onPause has returned.
 */
package com.talratro.sdk;

import android.app.Activity;

import com.peldalin.sdk.plugin.interfaces.OnPauseListener;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.List;

final class PauseRunnable implements Runnable{
	
	/**
	 * Captured at construction for use when the queued task runs.
	 */
	final Activity activity;
	PauseRunnable(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		List<BasePluginInterface> list = PluginManager.getInstance(null).getPlugins(OnPauseListener.class);
		for(BasePluginInterface plugin:list){
			// The guard skips entries that do not implement OnPauseListener.
			if(plugin instanceof OnPauseListener){
				((OnPauseListener)plugin).onPause(activity);
			}
		}
	}
}
