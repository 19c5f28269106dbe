/*
 * Tells every plugin registered for OnLoginListener that a user has logged in.
 * HgodFrame.onLoginListener posts it to Hgod.sApiHandler.
 */
package com.talratro.sdk;


import com.peldalin.sdk.plugin.interfaces.OnLoginListener;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.List;

final class LoginRunnable implements Runnable{
	
	@Override
	public final void run() {
		List<BasePluginInterface> list = PluginManager.getInstance(null).getPlugins(OnLoginListener.class);
		for(BasePluginInterface plugin:list){
			// Entries that do not implement the listener are skipped instead of cast.
			if(plugin instanceof OnLoginListener){
				((OnLoginListener)plugin).onUserLoggedIn();
			}
		}
	}
}
