/*
 * Notifies every plugin registered for OnStopListener that the activity stopped. HgodFrame.onStop
 * posts it to Hgod.sApiHandler, queued in posting order behind earlier lifecycle tasks.
 */
package com.talratro.sdk;

import android.app.Activity;

import com.peldalin.sdk.plugin.interfaces.OnStopListener;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.List;

final class StopRunnable implements Runnable{

	/**
	 * Captured at construction for use when the queued task runs.
	 */
	final Activity activity;
	StopRunnable(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		List<BasePluginInterface> list = PluginManager.getInstance(null).getPlugins(OnStopListener.class);
		for(BasePluginInterface plugin:list){
			// The guard skips entries that do not implement the listener.
			if(plugin instanceof OnStopListener){
				((OnStopListener)plugin).onStop(activity);
			}
		}
	}
}
