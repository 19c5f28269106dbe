/*
 * Passes the activity to every plugin registered for OnLogoutListener. HgodFrame.onLogout posts it
 * to Hgod.sApiHandler, so the plugins run on that handler's thread after the caller has returned.
 */
package com.talratro.sdk;

import android.app.Activity;

import com.peldalin.sdk.plugin.interfaces.OnLogoutListener;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.List;

final class LogoutRunnable implements Runnable{
	
	/**
	 * Stored because run executes later and still needs the activity.
	 */
	final Activity activity;
	LogoutRunnable(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		List<BasePluginInterface> list = PluginManager.getInstance(null).getPlugins(OnLogoutListener.class);
		for(BasePluginInterface plugin:list){
			// The instanceof guard keeps foreign entries from causing a ClassCastException.
			if(plugin instanceof OnLogoutListener){
				((OnLogoutListener)plugin).onLogout(activity);
			}
		}
	}
}
