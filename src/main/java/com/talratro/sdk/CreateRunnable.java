/*
 * Task posted to Hgod.sApiHandler by HgodFrame.onCreate. It keeps the activity, but its run body
 * is empty, so no plugin is called on create.
 */
package com.talratro.sdk;

import android.app.Activity;

final class CreateRunnable implements Runnable{
	
	final Activity activity;
	CreateRunnable(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {

	}
}
