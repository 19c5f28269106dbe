/*
 * Stand-in for the sign-in service's login module, basic_service. No sign-in server is here: it
 * signs in any non-empty user name and password (the openid made from the name, a fresh token),
 * refuses an empty one, and keeps the role info it is given.
 */
package com.peldalin.sdk.plugin.basic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.peldalin.sdk.plugin.PluginCallback;
import com.peldalin.sdk.plugin.PluginConfig;
import com.peldalin.sdk.plugin.interfaces.modelinterface.LoginModelInterface;
import com.peldalin.sdk.reslut.Result;
import com.peldalin.sdk.reslut.UserRoleInfoBean;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BasicService implements LoginModelInterface {
    private static final String TAG = "BasicService";

    private PluginConfig loginConfig;
    private Result signedIn;
    private final Map<String, UserRoleInfoBean> roles = new HashMap<String, UserRoleInfoBean>();

    @Override
    public void initialize(Context context, PluginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }

    @Override
    public void requestAccessToken(int type, Map<String, Object> params, PluginCallback loginCallback) {
        signIn((String) params.get(LoginKeys.USER_NAME_KEY), (String) params.get(LoginKeys.USER_PASSWD_KEY), loginCallback);
    }

    @Override
    public void backgroundLogin(Map<String, Object> map) {
        signIn((String) map.get(LoginKeys.USER_NAME_KEY), (String) map.get(LoginKeys.USER_PASSWD_KEY), null);
    }

    @Override
    public void loginByThird(Map<String, Object> params, PluginCallback loginCallback) {
        String openid = (String) params.get("openid");
        if (TextUtils.isEmpty(openid)) {
            answer(refused(), loginCallback);
        } else {
            answer(user(openid, (String) params.get("nickName")), loginCallback);
        }
    }

    @Override
    public void getBasicInfo(PluginCallback loginCallback) {
        loginCallback.onCallback(signedIn != null ? signedIn : refused());
    }

    @Override
    public void collectRoleInfo(String type, UserRoleInfoBean roleInfo) {
        Log.i(TAG, "role " + type + " " + roleInfo);
        roles.put(type, roleInfo);
    }

    public UserRoleInfoBean getRoleInfo(String type) {
        return roles.get(type);
    }

    private void signIn(String name, String password, PluginCallback loginCallback) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            answer(refused(), loginCallback);
        } else {
            answer(user(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString(), name), loginCallback);
        }
    }

    private Result user(String openid, String nickName) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("openid", openid);
        data.put("uid", openid);
        data.put("accessToken", UUID.randomUUID().toString());
        data.put("nickName", nickName);
        data.put("userName", nickName);
        signedIn = new Result(Result.CODE_SUCESSED, "", data);
        return signedIn;
    }

    private static Result refused() {
        Result result = new Result(Result.CODE_FAILED);
        result.err_msg = "sign-in refused";
        return result;
    }

    private void answer(Result result, PluginCallback loginCallback) {
        if (loginCallback != null) {
            loginCallback.onCallback(result);
        }
        if (loginConfig != null) {
            loginConfig.onHandleResult(result);
        }
    }
}
