/*
 * Hosts the Cocos2d-x Lua game and ties Android lifecycle callbacks to the Hgod SDK, TalkingData
 * and a screen-dim wake lock. On the first creation in a process it covers the window with a
 * background image, sets up the SDK handle and TalkingData, and initializes JavaForSdkInfo. The
 * image stays until CloseOpenLogin or CloseOpenLoginEx posts to mHandler, so the view work runs on
 * the handler's thread; only the first of them also starts a login through JavaForYRongSDK.
 */
package com.telrotro.idlegame;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peltenia.idlegame.yrong.R;
import com.talratro.sdk.Hgod;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.ext.JavaForSdkInfo;
import org.cocos2dx.ext.JavaForYRongSDK;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.go3k.utilities.ZYWebView;

public class IdleGame extends Cocos2dxActivity{
	
	static {
        // Loads the native Lua engine library when the class initializes, before the activity's
        // native code can run.
        System.loadLibrary("cocos2dlua");
    }
	
	/**
	 * Static so the static handler can reach it; it is null before OpenLoginImage runs and again
	 * after either close message.
	 */
	private static LinearLayout myLayout = null;
	/**
	 * Static, so it outlives a recreated activity in the same process; a recreated activity then
	 * skips the image and the SDK setup.
	 */
	private static boolean bHaveOpen = false;
	public static Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			// Sent by CloseOpenLogin: hides and drops the image if it is still there, then calls
			// DoLogin with state 0 in either case.
			case 8:
				{
					if(myLayout != null)
					{
						myLayout.setVisibility(LinearLayout.VISIBLE);
						// The view ends up GONE and stays attached to the decor view; only the
						// reference is cleared.
						myLayout.setVisibility(LinearLayout.GONE);
						myLayout = null;
					}
					JavaForYRongSDK.getInstance().DoLogin(0);
				}
				break;
			// Sent by CloseOpenLoginEx: the same removal of the image, without a login.
			case 9:
				{
					if(myLayout != null)
					{
						myLayout.setVisibility(LinearLayout.VISIBLE);
						myLayout.setVisibility(LinearLayout.GONE);
						myLayout = null;
					}
				}
				break;
			default:break;
			}
		}
	};
	
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取CrashReport.UserStrategy对象
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this.getApplicationContext());
		strategy.setAppVersion("YRong_SDK");
		CrashReport.initCrashReport(this.getApplicationContext(),"YOUR_BUGLY_APP_ID",false, strategy);
		ZYWebView.setActivity(this);
		if(!bHaveOpen)
		{
			OpenLoginImage();
			InitGameSDK();
			JavaForSdkInfo.InitAndroiInfo(this);
			bHaveOpen = true;
		}
		// SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while it is held; it is acquired on
		// every create.
		mWakeLock = ((PowerManager)this.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "idleScreenState");  
		mWakeLock.acquire();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		Hgod.onPause(this);
		TalkingDataGA.onPause(this);

		if (mWakeLock != null) {

			mWakeLock.release();

			mWakeLock = null;

		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		// The floating button is shown only when logged in; onStop hides it, so it comes back on
		// each resume.
		if (Hgod.isLogin()) {
			Hgod.showFloatButton(this);
		}
		Hgod.onResume(this);
		TalkingDataGA.onResume(this);

		// onPause releases and nulls the lock, so every resume after a pause builds and acquires a
		// new one.
		if (mWakeLock == null) {

			mWakeLock = ((PowerManager)this.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "idleScreenState");  
			mWakeLock.acquire();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Hgod.onStart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Hgod.onDestroy(this);

		// The null check covers a destroy that follows a pause which already released the lock.
		if (mWakeLock != null) {

			mWakeLock.release();

			mWakeLock = null;

		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Hgod.onRestart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Hgod.hideFloatButton(this);
		Hgod.onStop(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Hgod.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Hgod.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Hgod.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Hgod.onBackPressed();
	}
	
	/**
	 * Adds the image layout to the decor view only when none exists, so a repeated call does
	 * nothing.
	 */
	protected void OpenLoginImage()
	{
		if(myLayout == null)
		{
			myLayout = new LinearLayout(this);
			myLayout.setOrientation(LinearLayout.VERTICAL);
			myLayout.setBackgroundResource(R.drawable.backimage);
			
			ViewGroup view = (ViewGroup) getWindow().getDecorView();
			view.addView(myLayout);
		}
	}
	
	/**
	 * Only posts message 8, so the view change and the login happen on mHandler's thread, whatever
	 * thread calls this.
	 */
	public static void CloseOpenLogin() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(8);
        }
    }
	
	public static void CloseOpenLoginEx() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(9);
        }
    }
	  
	PowerManager.WakeLock mWakeLock;

	// 初始化SDK回调与TalkingData统计
	public void InitGameSDK()
	{
		// The activity is passed as both arguments, and mHandler is shared with JavaForSdkInfo.
		JavaForSdkInfo.InitSDKHandle(mHandler, this, this); 

		// The TalkingData app id and channel name come from string resources.
		TalkingDataGA.init(this, getResources().getString(R.string.tk_app_id), getResources().getString(R.string.tk_cannel_name));
	}
	
	/**
	 * Supplies a LuaGLSurfaceView as the activity's GL view in place of the base type.
	 */
	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
        return new LuaGLSurfaceView(this);
    }
}
