package org.cocos2dx.ext;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * The values that Lua and Java share: the pay values that Lua sets, the login values that Lua
 * reads, and the results that Java hands to Lua on the GL thread.
 */
public class JavaForSdkInfo {
	static Cocos2dxActivity m_activity = null;

	static String m_payExternStr1 = "";
	static String m_payExternStr2 = "";
	static String m_payExternStr3 = "";
	static String m_payForSubject = "";
	static String m_payGameServer = "";
	static String m_payGameCurrency = "";
	static float m_payForMoney = 0;
	static float m_payForExchangeRato = 0;

	static int m_loginState = 1; // 0登录成功，1登陆失败
	static String m_loginUid = "";
	static String m_loginUserName = "";
	static String m_loginSessionId = "";

	/**
	 * Results kept by name until they are handed to Lua, as "code|msg".
	 */
	static final Map<String, String> m_callInfo = new HashMap<String, String>();

	public static void InitSDKHandle(Handler handler, Activity activity, Context context) {
		JavaForYRongSDK.getInstance().DoInit(activity, context);
	}

	/**
	 * Keeps the activity whose GL thread Lua calls run on.
	 */
	public static void InitAndroiInfo(Activity activity) {
		m_activity = (Cocos2dxActivity) activity;
	}

	public static String GetPayExternStr1() { return m_payExternStr1; }
	public static void SetPayExternStr1(String value) { m_payExternStr1 = value; }
	public static String GetPayExternStr2() { return m_payExternStr2; }
	public static void SetPayExternStr2(String value) { m_payExternStr2 = value; }
	public static String GetPayExternStr3() { return m_payExternStr3; }
	public static void SetPayExternStr3(String value) { m_payExternStr3 = value; }
	public static String GetPayForSubject() { return m_payForSubject; }
	public static void SetPayForSubject(String value) { m_payForSubject = value; }
	public static String GetPayGameServer() { return m_payGameServer; }
	public static void SetPayGameServer(String value) { m_payGameServer = value; }
	public static String GetPayGameCurrency() { return m_payGameCurrency; }
	public static void SetPayGameCurrency(String value) { m_payGameCurrency = value; }
	public static float GetPayForMoney() { return m_payForMoney; }
	public static void SetPayForMoney(float value) { m_payForMoney = value; }
	public static float GetPayForExchangeRato() { return m_payForExchangeRato; }
	public static void SetPayForExchangeRato(float value) { m_payForExchangeRato = value; }

	public static int GetSDKLoginState() { return m_loginState; }
	public static void SetSDKLoginState(int state) { m_loginState = state; }
	public static String GetSDKLoginUid() { return m_loginUid; }
	public static void SetSDKLoginUid(String uid) { m_loginUid = uid; }
	public static String GetSDKLoginUserName() { return m_loginUserName; }
	public static void SetSDKLoginUserName(String userName) { m_loginUserName = userName; }
	public static String GetSDKLoginSessionId() { return m_loginSessionId; }
	public static void SetSDKLoginSessionId(String sessionId) { m_loginSessionId = sessionId; }

	/**
	 * Keeps a result for the Lua function of that name.
	 */
	public static void DoRegisterCallInfo(String name, int code, String msg) {
		synchronized (m_callInfo) {
			m_callInfo.put(name, code + "|" + msg);
		}
	}

	/**
	 * Calls the Lua function of that name on the GL thread with "ok" and the kept result, if any;
	 * once forgets the result after this call.
	 */
	public static void DoLuaPerformRegisterCallBack(final String name, final boolean ok, boolean once) {
		final String info;
		synchronized (m_callInfo) {
			info = once ? m_callInfo.remove(name) : m_callInfo.get(name);
		}
		m_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(name, ok + (info == null ? "" : "|" + info));
			}
		});
	}

	public static void registerCallBack(String name, boolean ok, boolean once) {
		DoLuaPerformRegisterCallBack(name, ok, once);
	}
}
