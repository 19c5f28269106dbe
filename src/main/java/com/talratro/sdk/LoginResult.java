/*
 * Pairs a login result code with the user it signed in; LoginCallback builds one for its onLogin.
 */
package com.talratro.sdk;

import com.peldalin.sdk.reslut.Result;
import com.peldalin.sdk.reslut.UserInfo;

/**
 * The login module's answer: its code and, on success, the user.
 */
public class LoginResult {
    /**
     * Equals 1, the code LoginCallback compares the module's result against.
     */
    public static final int RESULT_LOGIN_SUCC = Result.CODE_SUCESSED;

    private final int resultCode;
    private final UserInfo userInfo;

    public LoginResult(int resultCode, UserInfo userInfo) {
        this.resultCode = resultCode;
        this.userInfo = userInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * As LoginCallback builds it, null unless the code is RESULT_LOGIN_SUCC and the user data
     * parsed.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }
}
