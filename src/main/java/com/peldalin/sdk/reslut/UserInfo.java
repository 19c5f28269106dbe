package com.peldalin.sdk.reslut;

/**
 * The signed-in user, as the login module reports it.
 */
public class UserInfo {
    public String openid;
    public String accessToken;
    public String clientName;
    public String nickName;
    public String uid;
    public String userName;

    public String getOpenid() {
        return openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickName() {
        return nickName;
    }
}
