/*
 * Passes a new Configuration to every plugin registered for OnConfigurationChangedListener.
 * HgodFrame.onConfigurationChanged posts it to Hgod.sApiHandler, so the plugins receive it later
 * on that handler's thread.
 */
package com.talratro.sdk;

import android.content.res.Configuration;

import com.peldalin.sdk.plugin.interfaces.OnConfigurationChangedListener;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.List;

final class ConfigurationChangedRunnable implements Runnable{
	
	/**
	 * The same Configuration reference is handed to each plugin in list order.
	 */
	final Configuration newConfig;
	ConfigurationChangedRunnable(Configuration config){
		this.newConfig = config;
	}
	
	@Override
	public final void run() {
		List<BasePluginInterface> list = PluginManager.getInstance(null).getPlugins(OnConfigurationChangedListener.class);
		for(BasePluginInterface plugin:list){
			// Non-matching entries are skipped, which avoids a ClassCastException.
			if(plugin instanceof OnConfigurationChangedListener){
				((OnConfigurationChangedListener)plugin).onConfigurationChanged(newConfig);
			}
		}
	}
}
