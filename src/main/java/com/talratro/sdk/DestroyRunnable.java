/*
 * Announces an activity's destruction to every plugin registered for OnDestroyListener.
 * HgodFrame.onDestroy posts it to Hgod.sApiHandler, so the plugins run on that handler's thread
 * after the caller has returned.
 */
package com.talratro.sdk;

import android.app.Activity;

import com.peldalin.sdk.plugin.interfaces.OnDestroyListener;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.List;

final class DestroyRunnable implements Runnable{
	
	/**
	 * Kept so that run can pass the activity on when the queued task finally executes.
	 */
	final Activity activity;
	DestroyRunnable(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		List<BasePluginInterface> list = PluginManager.getInstance(null).getPlugins(OnDestroyListener.class);
		for(BasePluginInterface plugin:list){
			// The instanceof guard skips entries that do not implement OnDestroyListener.
			if(plugin instanceof OnDestroyListener){
				((OnDestroyListener)plugin).onDestroy(activity);
			}
		}
	}
}
