package com.talratro.sdk;

/**
 * The signed-in user, as Hgod.getHgodUserInfo hands it to the game.
 */
public class HgodUser {
    public String openid;
    public String accessToken;
    public String clientName;
    public String nickName;
    public String uid;
    public String userName;
}
