/*
 * Declares what a login plugin provides on top of BasePluginInterface. It is set up with a Context
 * and PluginConfig, can log in with a background account map or a third-party params map, can
 * request an access token and fetch basic info, and reports back through PluginCallback. It also
 * takes role info tagged with a type string.
 */
package com.peldalin.sdk.plugin.interfaces.modelinterface;

import android.content.Context;

import com.peldalin.sdk.plugin.PluginConfig;
import com.peldalin.sdk.plugin.PluginCallback;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.reslut.UserRoleInfoBean;

import java.util.Map;

public interface LoginModelInterface extends BasePluginInterface {

    /**
     * The FLAG_ values are single distinct bits, so they can be OR-ed into one int; login plus
     * agreement is 0x1 | 0x8 = 9.
     */
    interface LoginKeys {
        int FLAG_SHOW_LOGIN = 0x1;
        int FLAG_SHOW_REGISTER = 0x02;
        int FLAG_SHOW_THIRD = 0x4;
        int FLAG_SHOW_AGREEMENT = 0x8;
        String USER_NAME_KEY = "key_user_name";
        String USER_PASSWD_KEY = "key_user_passwd";
    }

    /***
     * 使用后台登录账号
     */
    void backgroundLogin(Map<String, Object> map);

    /**
     * 采集角色信息
     */
    void collectRoleInfo(String type, UserRoleInfoBean roleInfo);

    void initialize(Context context, PluginConfig loginConfig);

    void loginByThird(Map<String, Object> params, PluginCallback loginCallback);

    void requestAccessToken(int type, Map<String, Object> params, final PluginCallback loginCallback);

    void getBasicInfo(PluginCallback loginCallback);

}
