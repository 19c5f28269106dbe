/*
 * Static entry points that a host game calls from its Activity and Application callbacks to relay
 * them to plugins. Activity events (lifecycle, new intent, configuration change, results, back
 * press, login and logout) are wrapped in one-shot Runnables and posted to Hgod.sApiHandler, so
 * the calls return at once and the tasks run later on the handler's thread, in posting order.
 * onAppInit, onApplicationCreate and onApplicationAttachBaseContext instead walk the plugin list
 * synchronously on the caller's thread. Most paths ask PluginManager for the plugins of one
 * listener interface and call each entry that implements it.
 */
package com.talratro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.peldalin.sdk.plugin.interfaces.OnAppInit;
import com.peldalin.sdk.plugin.interfaces.OnApplicationCreate;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.interfaces.onApplicationAttachBaseContext;
import com.peldalin.sdk.plugin.PluginManager;

import java.util.List;

public class HgodFrame {
	 public static void onCreate(Activity activity){
		 // Posting means the game's lifecycle method does not wait for plugins, and a later event
		 // such as onStart is queued behind this one.
		 Hgod.sApiHandler.post(new CreateRunnable(activity));
	 };    
		
	 public static void onStart(Activity activity){
		 Hgod.sApiHandler.post(new StartRunnable(activity));
	 };
	 
	 public static void onRestart(Activity activity){
		 Hgod.sApiHandler.post(new RestartRunnable(activity));
	 };
	 
	 public static void onResume(Activity activity){
		 Hgod.sApiHandler.post(new ResumeRunnable(activity));
	 }; 
	 
	 public static void onPause(Activity activity){
		 Hgod.sApiHandler.post(new PauseRunnable(activity));
	 };
	 
	 public static void onStop(Activity activity){
		 Hgod.sApiHandler.post(new StopRunnable(activity));
	 };
	 
	 public static void onDestroy(Activity activity){
		 Hgod.sApiHandler.post(new DestroyRunnable(activity));
	 };
	 
	 public static void onNewIntent(Intent intent){
		 Hgod.sApiHandler.post(new NewIntentRunnable(intent));
	 };
	 
	 public static void onConfigurationChanged(Configuration newConfig){
		 Hgod.sApiHandler.post(new ConfigurationChangedRunnable(newConfig));
	 }
	 
	 public static void onActivityResult(Activity activity,int requestCode,int resultCode,Intent data){
		 // The four values are captured now, and plugins receive them unchanged when the task
		 // runs.
		 Hgod.sApiHandler.post(new ActivityResultRunnable(activity, requestCode, resultCode, data));
	 }
	 
	 public static void onBackPressed(){
		 Hgod.sApiHandler.post(new BackPressedRunnable());
	 }
	 
	public static void onAppInit(final Activity activity) {
		// Runs inline rather than through the handler, so every OnAppInit plugin has finished
		// before this method returns.
		List<BasePluginInterface> listAppInit = PluginManager.getInstance(null).getPlugins(OnAppInit.class);
		for (BasePluginInterface plugin : listAppInit) {
			if (plugin instanceof OnAppInit) {
				((OnAppInit) plugin).onAppInit(activity);
			}
		}
	}
	
	public static void onLoginListener(){
		Hgod.sApiHandler.post(new LoginRunnable());
	}
	 
	 public static void onApplicationCreate(Context context) {
		// Also synchronous on the caller's thread, in the order that PluginManager lists the
		// plugins.
		List<BasePluginInterface> listApp = PluginManager.getInstance(null).getPlugins(OnApplicationCreate.class);
		for (BasePluginInterface plugin : listApp) {
			if (plugin instanceof OnApplicationCreate) {
				((OnApplicationCreate) plugin).onApplicationCreate(context);
			}
		}
	}
	 
	public static void onApplicationAttachBaseContext(Context context) {
		// Same inline loop as onApplicationCreate, for plugins of the
		// onApplicationAttachBaseContext interface.
		List<BasePluginInterface> list = PluginManager.getInstance(null).getPlugins(onApplicationAttachBaseContext.class);
		for (BasePluginInterface plugin : list) {
			if (plugin instanceof onApplicationAttachBaseContext) {
				((onApplicationAttachBaseContext) plugin).onApplicationAttachBaseContext(context);
			}
		}
	}
	 
	 /**
	 * 注销当前账号,请检查游戏是否正常处理游戏角色下线并返回登录界面的操作
	 *  */
	 @Deprecated 
	 public static void onLogout(Activity activity){
		 // Queued like the lifecycle events, so OnLogoutListener plugins are called only after
		 // this method has returned.
		 Hgod.sApiHandler.post(new LogoutRunnable(activity));
	 }
}
