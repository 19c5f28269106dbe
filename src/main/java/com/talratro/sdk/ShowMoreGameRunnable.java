/*
 * Task posted by HgodSingle.showMoreGame. On Hgod.sApiHandler's thread, it looks up a plugin by
 * channel name: "pay_ct_ol" for "ct" and "pay_cm_ol" for "cm", matched in exact case.
 */
package com.talratro.sdk;

import android.app.Activity;

import com.peldalin.sdk.lib.internal.SdkInfo;
import com.peldalin.sdk.plugin.PluginManager;

final class ShowMoreGameRunnable implements Runnable{

	final Activity activity;
	ShowMoreGameRunnable(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Any exception, including the NullPointerException a null channel name causes in the
		// switch, is caught, so the task ends quietly.
		try {
			String channelName = SdkInfo.getInstance().getChannelName();
			switch (channelName) {
			case "ct":{
				PluginManager.getInstance(null).getPlugin("pay_ct_ol");
				break;}
				
			case "cm":{
				PluginManager.getInstance(null).getPlugin("pay_cm_ol");
				break;}
			// Other channels take no action.
			default:
				break;
			}
		} catch (Exception e) {
		}
	}
}
