/*
 * Extends Hgod with calls for a standalone game. Purchase, login, background login and more-games
 * requests are posted as tasks to the inherited sApiHandler. Sound status, channel checks and the
 * exit view run on the caller's thread. These decisions read SdkInfo's channel and SDK names, and
 * the operator-channel paths look up plugins by fixed names.
 */
package com.talratro.sdk;

import android.app.Activity;
import android.util.Log;

import com.peldalin.sdk.lib.internal.SdkInfo;
import com.peldalin.sdk.plugin.interfaces.modelinterface.ModelStateController;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.Map;

public class HgodSingle extends Hgod{
	
	public static final int SOUND_STATUS_ON = 1;
	public static final int SOUND_STATUS_OFF = 2;
	public static final int SOUND_STATUS_LAST_SET = 3;
	
	public static void purchase(Activity activity,SinglePayParams payParams,HgodListener listener){
		// The payment runs later on the handler's thread, and the outcome reaches the caller only
		// through the listener.
		sApiHandler.post(new PurchaseRunnable(activity, payParams, listener));
	}
	
	/**
	 * 
	 * @return 1:打开 2:关闭  3:使用上一次设置（非运营商渠道或获取失败时返回3）
	 */
	public static int getSoundStatus(){
		Log.i("HgodApi-Single", "getSoundStatus");
		try {
			// On a channel that is not an operator channel, this branch is skipped and 3 is
			// returned.
			if(SdkInfo.getInstance().isOperatorChannel()){
				 // The cast and the isEnabled call both sit inside the try. A plugin of another
				 // type throws ClassCastException, and a null result throws NullPointerException
				 // on isEnabled, so either case falls through to 3.
				 ModelStateController modelStateController =  (ModelStateController) PluginManager.getInstance(null).getPlugin("cm_ol");
				 if(modelStateController.isEnabled()){
					 return SOUND_STATUS_ON;
				 }else{
					 return SOUND_STATUS_OFF;
				 }
			}
		} catch (Exception e) {
			
		}
		return SOUND_STATUS_LAST_SET;
	}
	
	/**
	 * 以单机方式打开退出界面
	 */
	public static void showExitView(Activity activity,Map<String, Object> list,HgodUserListener userListener){
		Log.i("HgodApi-Single", "showExitView");
		// On an operator channel, a plugin is looked up by channel name ("cm" or "ct", any case).
		// Every channel then ends at Hgod.showExitView with the same arguments.
		if (SdkInfo.getInstance().isOperatorChannel()) {
			ExitViewCallback callback = new ExitViewCallback(userListener);
			String channelName = SdkInfo.getInstance().getChannelName();
			// A null channel name throws NullPointerException here, before the exit view is
			// reached.
			if (channelName.equalsIgnoreCase("cm")) {
				PluginManager.getInstance(null).getPlugin("cm_ol");
			}else if(channelName.equalsIgnoreCase("ct")){
				PluginManager.getInstance(null).getPlugin("pay_ct_ol");
			}
		}
		Hgod.showExitView(activity, list, userListener);
	}
	
	public static boolean isMoreGamePageSupported(){
		boolean supported = false;
		// A switch on a String compares with equals, so only an exact lower-case "cm" or "ct"
		// gives true, unlike the case-insensitive test in showExitView. A null channel name throws
		// NullPointerException.
		switch (SdkInfo.getInstance().getChannelName()) {
		case "cm":
		case "ct":
			supported = true;
			break;
		default:
			supported = false;
			break;
		}
		return supported;
	}
	
	/**
	 * 打开更多游戏页面
	 */
	public static void showMoreGame(Activity activity){
		Log.i("HgodApi-Single", "showMoreGame");
		// Only queues the task, and ShowMoreGameRunnable does the channel lookup later.
		sApiHandler.post(new ShowMoreGameRunnable(activity));
	}
	
	/**
	 * 是否是运营商渠道
	 */
	public static boolean isOperator(){
		return SdkInfo.getInstance().isOperatorChannel();
	}
	
	public static boolean isCooperateChannel(){
		String sdkName = SdkInfo.getInstance().getSdkName();
		// Trace: SDK name "hgod" with channel "CU" returns true, "hgod" with "cm" returns false,
		// and any other SDK name returns true.
		boolean isOtherSdk = (!sdkName.equals("hgod"));
		String channelName = SdkInfo.getInstance().getChannelName();
		if (!isOtherSdk && channelName.equalsIgnoreCase("cu")) {
			return true;
		}
		return isOtherSdk;
	}
	
	/**
	 * 使用 openid、昵称和附加信息登录
	 * @param openid openid
	 * @param nickName 昵称
	 * @param params 附加信息
	 */
	public static void login(String openid, String nickName, Map<String, Object> params){
		Log.i("HgodApi-Single", "login");
		// All three arguments are captured for the task and used when the handler runs it.
		sApiHandler.post(new LoginWithInfoRunnable(openid, nickName, params));
	}
	
	/**
	 * 后台登录
	 * 
	 * @param params
	 *            附加信息
	 */
	public static void backgroundLogin(Map<String, Object> params){
		Log.i("HgodApi-Single", "backgroundLogin");
		// Queued on the same handler as login, so it runs after any login posted before it.
		sApiHandler.post(new BackgroundLoginRunnable(params));
	}
}
