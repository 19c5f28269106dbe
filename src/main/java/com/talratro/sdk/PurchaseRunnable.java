/*
 * Runs one purchase and reports its outcome. run casts the SDK's cooperate manager to the purchase
 * model and passes it the activity and the goods id, extras and payload from SinglePayParams. The
 * plugin's Result is turned into an HgodResult with the same code, error message and data, and
 * that result goes to the listener.
 */
package com.talratro.sdk;

import android.app.Activity;

import com.peldalin.sdk.plugin.interfaces.modelinterface.PurchaseModelInterface;
import com.peldalin.sdk.reslut.PluginListener;
import com.peldalin.sdk.reslut.Result;

/**
 * Buys the goods through the channel plugin on the API thread; its answer goes to the listener.
 */
final class PurchaseRunnable implements Runnable{
	
	final Activity activity;
	final SinglePayParams payParams;
	final Hgod.HgodListener listener;
	
	PurchaseRunnable(Activity activity,SinglePayParams payParams,Hgod.HgodListener listener){
		this.activity = activity;
		this.payParams = payParams;
		this.listener = listener;
	}

	@Override
	public final void run() {
		// The cast throws ClassCastException if the manager does not implement
		// PurchaseModelInterface.
		PurchaseModelInterface plugin = (PurchaseModelInterface) Hgod.getAbstractCooperateManager();
		plugin.purchase(activity, payParams.goodsId, payParams.extras, payParams.payload, new PluginListener() {
			@Override
			public void onFinished(Result result) {
				Hgod.HgodResult r = new Hgod.HgodResult(result.code);
				r.err_msg = result.err_msg;
				r.data = result.data;
				listener.onFinished(r);
			}
		});
	}
}
