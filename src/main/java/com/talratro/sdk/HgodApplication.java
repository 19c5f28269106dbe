/*
 * Passes the application's attachBaseContext and onCreate callbacks to Hgod, so config and plugins
 * load when the process starts.
 */
package com.talratro.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.peldalin.sdk.lib.config.SdkConfig;

public class HgodApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("HgodApplication", "id:" + Thread.currentThread().getId());
		Hgod.onApplicationCreate(this);
		SdkConfig.setup();
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Hgod.onApplicationAttachBaseContext(base);
	}
}
