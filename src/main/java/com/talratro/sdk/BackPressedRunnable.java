/*
 * Tells every plugin listed for OnBackPressedListener that back was pressed.
 * HgodFrame.onBackPressed posts it to Hgod.sApiHandler, and it carries no state.
 */
package com.talratro.sdk;


import com.peldalin.sdk.plugin.interfaces.OnBackPressedListener;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.List;

final class BackPressedRunnable implements Runnable{
	@Override
	public final void run() {
		List<BasePluginInterface> list = PluginManager.getInstance(null).getPlugins(OnBackPressedListener.class);
		for(BasePluginInterface plugin:list){
			// Entries that do not implement the listener are skipped rather than cast.
			if(plugin instanceof OnBackPressedListener){
				((OnBackPressedListener)plugin).onBackPressed();
			}
		}
	}
}
