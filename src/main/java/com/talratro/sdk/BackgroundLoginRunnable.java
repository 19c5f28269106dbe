package com.talratro.sdk;


import com.peldalin.sdk.plugin.PluginManager;
import com.peldalin.sdk.plugin.interfaces.modelinterface.LoginModelInterface;

import java.util.Map;

/**
 * Signs in with a saved account through the login module, on the API thread. The result reaches
 * the game through the login module's LoginCallback.
 */
final class BackgroundLoginRunnable implements Runnable{
	
	final Map<String, Object> params;
	
	BackgroundLoginRunnable(Map<String, Object> params){
		this.params = params;
	}

	@Override
	public final void run() {
		((LoginModelInterface)PluginManager.getInstance(null).getPlugin("basic_service")).backgroundLogin(params);
	}
}
