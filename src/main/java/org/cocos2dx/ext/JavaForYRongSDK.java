/*
 * Bridges the game to the Hgod SDK through one lazily created instance. DoInit stores the activity
 * and context and registers two listeners. The user listener records whether init succeeded and
 * copies login results into JavaForSdkInfo; the pay listener reports payments to Lua. DoLogin,
 * DoPay, SumUserInfo and ShowExitView read the game's values from JavaForSdkInfo and pass them to
 * Hgod, and they rely on DoInit having set m_gameActivity.
 */
package org.cocos2dx.ext;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talratro.sdk.Hgod;
import com.talratro.sdk.HgodUser;
import com.talratro.sdk.PayParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JavaForYRongSDK {
	static JavaForYRongSDK m_instance = null;
	/**
	 * Message 1 ends the process; ShowExitView sends it when the exit dialog returns code 4.
	 */
	public static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				System.exit(0);
				break;
			default:
				break;
			}
		};
	};

	Activity m_gameActivity = null;
	Context m_gameContext = null;
	/**
	 * Set only by the user listener's codes 0 and -1; on yyb, DoLogin will not open the login view
	 * while this is false.
	 */
	boolean m_IsInitSuccess = false;
	/**
	 * Set when DoLogin opens the yyb login view, so that a later login success is reported to Lua;
	 * it stays true afterwards.
	 */
	boolean m_isGotoLogin = false;

	/**
	 * Builds the instance on the first call and returns that same one on later calls.
	 */
	public static JavaForYRongSDK getInstance() {
		if (m_instance == null) {
			m_instance = new JavaForYRongSDK();
		}
		return m_instance;
	}

	public void DoInit(Activity act, Context context) {
		m_gameActivity = act;
		m_gameContext = context;
		onInit();
	}

	public void DoLogin(int nState) {
		// This value only picks the log tag and does not change the flow.
		String keyNameEx = JavaForSdkInfo.GetPayExternStr3();
		if (keyNameEx.equals("WX")) {
			Log.e("aaa", keyNameEx);
		} else {
			Log.e("bbb", keyNameEx);
		}
		
		// On any platform type other than "yyb", the SDK login view opens with no extras, whatever
		// nState is.
		if(!Hgod.getPlatformType().equals("yyb")){
		    Hgod.showLoginView(m_gameActivity,null);
        }else{
			if (!Hgod.isLogin()) {

				if (m_IsInitSuccess) {
					String loginType = null;

					Map<String, Object> extraParams = new HashMap<String, Object>();

					// 1001 picks "qq" and 1002 picks "wechat", also storing "QQ" or "WX"; any
					// other value, such as the 0 the splash handler sends, logs an error and opens
					// nothing.
					if (nState == 1001) {
						loginType = "qq";
						JavaForSdkInfo.SetPayExternStr3("QQ");
					} else if (nState == 1002) {
						loginType = "wechat";
						JavaForSdkInfo.SetPayExternStr3("WX");
					} else {
						Log.e("JaveForYRongSDK", "YRSDK Login YSDK Error");
						return;
					}

					extraParams.put("loginType", loginType);
					Hgod.showLoginView(m_gameActivity, extraParams);

					m_isGotoLogin = true;

				} else {
					Log.e("JaveForYRongSDK", "SDK is not init");
				}
			} else {
				Log.e("JaveForYRongSDK", "SDK has login");
				// When already logged in, the current user's openid, token and channel id are
				// copied as in the listener's success case, and no view is shown.
				HgodUser hgodUser = Hgod.getHgodUserInfo();
				String accessToken = hgodUser.accessToken;
				String openid = hgodUser.openid;
				JavaForSdkInfo.SetSDKLoginState(0); // 0登录成功，1登陆失败
				JavaForSdkInfo.SetSDKLoginUid(openid);
				JavaForSdkInfo.SetSDKLoginUserName(Hgod.getChannelId());
				JavaForSdkInfo.SetSDKLoginSessionId(accessToken);

			}
		}
	}

	public void LoginOut() {
		Hgod.logout(m_gameActivity);
	}

	public void DoPay() {
		PayParams params = new PayParams();
		// The same getter feeds DoLogin's log tag and SumUserInfo's role string, so what it holds
		// depends on what the game set last.
		String productName = JavaForSdkInfo.GetPayExternStr3();//商品名
		String productDes = JavaForSdkInfo.GetPayForSubject();//商品描述
		String productCount = JavaForSdkInfo.GetPayExternStr1();//商品数量

		params.put("name", productName);
		params.put("count", productCount);
		params.put("description", productDes);

		String payServer = JavaForSdkInfo.GetPayGameServer();//服务器id
		params.put("server_id", payServer);
		String urlCallback = JavaForSdkInfo.GetPayExternStr2();
		params.put("redirect_uri", urlCallback);

		// Any exception here is caught and dropped, so no charge view appears and nothing is
		// reported.
		try {
			// Amount times exchange rate as a float, sent as its string form; for example, 6 × 10
			// gives "60.0".
			float price = JavaForSdkInfo.GetPayForMoney()* JavaForSdkInfo.GetPayForExchangeRato();
			params.put("price", price + "");
			params.extra = JavaForSdkInfo.GetPayGameCurrency();
			Hgod.showChargeView(m_gameActivity, params);
		} catch (Exception e) {

		}
	}

	public void hideFloatButton() {
		Hgod.hideFloatButton(m_gameActivity);
	}

	public void showFloatButton() {
		Hgod.showFloatButton(m_gameActivity);
	}

	/**
	 * Listeners are registered before Hgod.onCreate, and the login state starts as failed until
	 * the user listener reports a login.
	 */
	private void onInit() {
		Hgod.setUserListener(m_gameContext, mUserListener);
		Hgod.setHgodListener(m_gameContext, mHgodListener);
		Hgod.onCreate(this.m_gameActivity);
		JavaForSdkInfo.SetSDKLoginState(1); // 0登录成功，1登陆失败
	}

	private Hgod.HgodUserListener mUserListener = new Hgod.HgodUserListener() {

		@Override
		public void onFinished(Hgod.HgodResult result) {
			// 0 and -1 record the init outcome, 1 handles a login, 3 and 7 mark the user logged
			// out (7 also hides the button and notifies YRLoginOut), and other codes are ignored.
			switch (result.code) {
			case 0:
				m_IsInitSuccess = true;
				break;
			case -1:
				m_IsInitSuccess = false;
				break;
			case 1:
				try {
					// optString yields an empty string for a missing key; data that is not JSON
					// skips every update below.
					JSONObject json = new JSONObject(result.data);
					String accessToken = json.optString("accessToken");
					String openid = json.optString("openid");

					// Runs "antiAddictionQuery" only if the SDK reports it as supported.
					CheckPaltFunc("antiAddictionQuery");

					JavaForSdkInfo.SetSDKLoginState(0); // 0登录成功，1登陆失败
					JavaForSdkInfo.SetSDKLoginUid(openid);
					JavaForSdkInfo.SetSDKLoginUserName(Hgod.getChannelId());
					JavaForSdkInfo.SetSDKLoginSessionId(accessToken);

					showFloatButton();

					// Lua hears of the login only on yyb, and only after DoLogin has opened the
					// view.
					if (Hgod.getPlatformType().equals("yyb") && m_isGotoLogin) {
						JavaForSdkInfo.DoRegisterCallInfo("YSDKLogin", 0, "login success");
						JavaForSdkInfo.DoLuaPerformRegisterCallBack("YSDKLogin", true,	true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				JavaForSdkInfo.SetSDKLoginState(1); // 0登录成功，1登陆失败
				break;
			case 7:
				hideFloatButton();
				JavaForSdkInfo.SetSDKLoginState(1); // 0登录成功，1登陆失败
				JavaForSdkInfo.registerCallBack("YRLoginOut", false, true);
				break;
			default:
				break;
			}
		}
	};

	private Hgod.HgodListener mHgodListener = new Hgod.HgodListener() {

		@Override
		public void onFinished(Hgod.HgodResult result) {
			int code = result.code;
			Log.d("pay YR", String.valueOf(code));
			switch (code) {
			// Codes 0 and 1 both count as a completed payment; every other code is ignored, so Lua
			// is not told of a failure.
			case 0:
			case 1:
				try {
					// An answer that is not JSON throws here, so Lua is told nothing.
					new JSONObject(result.data);
					JavaForSdkInfo.DoRegisterCallInfo("PayMoneny", 0,"pay success");

					JavaForSdkInfo.DoLuaPerformRegisterCallBack("PayMoneny", true, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	public void ShowExitView() {
		Hgod.showExitView(m_gameActivity, null, new Hgod.HgodUserListener() {
			@Override
			public void onFinished(Hgod.HgodResult result) {

				if (result.code == 4) {
					mHandler.sendEmptyMessage(1);
				}

			}
		});
	}

	public void SumUserInfo() {
		Hgod.UserRoleInfo roleInfo = new Hgod.UserRoleInfo();
		// Needs at least ten "|"-separated fields in the order assigned below, with the event type
		// tenth. split drops trailing empty fields, so "a|b|c|d|e|f|g|h|i|" has only nine and
		// index 9 throws.
		String[] sourceStrArray = JavaForSdkInfo.GetPayExternStr3().split("\\|");
		roleInfo.roleId = sourceStrArray[0];
		roleInfo.grade = sourceStrArray[1];
		roleInfo.nickName = sourceStrArray[2];
		roleInfo.serverId = sourceStrArray[3];
		roleInfo.serverName = sourceStrArray[4];
		roleInfo.blance = sourceStrArray[5];
		roleInfo.party = sourceStrArray[6];
		roleInfo.vip = sourceStrArray[7];
		roleInfo.createTime = sourceStrArray[8];
		roleInfo.roleLevelMTime = "-1"; // 角色升级时间

		// Defaults to enterServer; only a type that is exactly "craete" switches it to createrole,
		// so the "enter" branch leaves it unchanged.
		String eventKey = "enterServer";
		String type = sourceStrArray[9];
		if (type.equals("craete")) {
			eventKey = "createrole";

		} else if (type.equals("enter")) {
			eventKey = "enterServer";
		}
		Hgod.submitUserRoleInfo(eventKey, roleInfo);
	}

	/**
	 * Unsupported function names are skipped without any notice.
	 */
	public void CheckPaltFunc(String fun) {
		if (Hgod.isFunctionSupported(fun)) {
			Hgod.callFunction(fun);
		}
	}
}
