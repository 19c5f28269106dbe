/*
 * Hands one activity result (activity, request code, result code and intent) to every plugin
 * registered for OnActivityResult. HgodFrame.onActivityResult posts it to Hgod.sApiHandler, so the
 * plugins are called on that handler's thread after the caller has returned.
 */
package com.talratro.sdk;

import android.app.Activity;
import android.content.Intent;

import com.peldalin.sdk.plugin.interfaces.OnActivityResult;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.List;

final class ActivityResultRunnable implements Runnable{
	
	/**
	 * All four values are stored at construction because run executes later, after the posting
	 * method has already returned.
	 */
	final Activity activity;
	final int requestCode;
	final int resultCode;
	final Intent data;
	
	ActivityResultRunnable(Activity activity,int requestCode,int resultCode,Intent data){
		this.activity = activity;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	@Override
	public final void run() {
		List<BasePluginInterface> list = PluginManager.getInstance(null).getPlugins(OnActivityResult.class);
		for(BasePluginInterface plugin:list){
			// The instanceof test skips any listed entry that does not implement OnActivityResult
			// instead of letting the cast throw ClassCastException.
			if(plugin instanceof OnActivityResult){
				((OnActivityResult)plugin).onActivityResult(activity, requestCode, resultCode, data);
			}
		}
	}
	
}
