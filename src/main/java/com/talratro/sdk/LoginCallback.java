/*
 * Turns the login module's raw Result into a LoginResult for a subclass. On the success code it
 * parses the JSON in data into a UserInfo and stores it in SdkCore before onLogin runs, so code
 * inside onLogin that reads SdkCore already sees the new user.
 */
package com.talratro.sdk;

import com.peldalin.sdk.lib.internal.SdkCore;
import com.peldalin.sdk.lib.log.SdkLog;
import com.peldalin.sdk.plugin.PluginConfig;
import com.peldalin.sdk.reslut.Result;
import com.peldalin.sdk.reslut.UserInfo;

import org.json.JSONObject;

/**
 * Receives the login module's results. On success the user in the result's data becomes the
 * signed-in user.
 */
public abstract class LoginCallback extends PluginConfig {

    @Override
    public void onHandleResult(Result result) {
        int code = result.code;
        UserInfo info = null;
        if (code == LoginResult.RESULT_LOGIN_SUCC) {
            try {
                // If data can't be parsed as a JSON object this throws while info is still null,
                // so the subclass gets code 3 (CODE_FAILED) and no user. Keys absent from the
                // object become "" through optString.
                JSONObject json = new JSONObject(result.data);
                info = new UserInfo();
                info.openid = json.optString("openid");
                info.accessToken = json.optString("accessToken");
                info.nickName = json.optString("nickName");
                info.clientName = json.optString("clientName");
                info.uid = json.optString("uid");
                info.userName = json.optString("userName");
                SdkCore.get().setUserInfo(info);
            } catch (Exception e) {
                SdkLog.info("LoginCallback", "bad user data: " + result.data);
                code = Result.CODE_FAILED;
            }
        }
        // Each path reaches onLogin once; codes other than success pass through unchanged with a
        // null user.
        onLogin(new LoginResult(code, info));
    }

    protected abstract void onLogin(LoginResult result);
}
