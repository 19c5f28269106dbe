/*
 * Notifies every plugin registered for OnResumeListener that the activity resumed.
 * HgodFrame.onResume posts it to Hgod.sApiHandler, so it runs after tasks that were posted
 * earlier.
 */
package com.talratro.sdk;

import android.app.Activity;

import com.peldalin.sdk.plugin.interfaces.OnResumeListener;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.List;

final class ResumeRunnable implements Runnable{
	
	/**
	 * Captured at construction for use when the queued task runs.
	 */
	final Activity activity;
	ResumeRunnable(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		List<BasePluginInterface> list = PluginManager.getInstance(null).getPlugins(OnResumeListener.class);
		for(BasePluginInterface plugin:list){
			// The guard avoids a ClassCastException from entries that do not implement
			// OnResumeListener.
			if(plugin instanceof OnResumeListener){
				((OnResumeListener)plugin).onResume(activity);
			}
		}
	}
}
