package com.peldalin.sdk.reslut;

import org.json.JSONObject;

import java.util.Map;

/**
 * A result handed from a plugin to its listener. data is a JSON string.
 */
public class Result {
    /**
     * User codes that the game reads as login done and login failed.
     */
    public static final int CODE_SUCESSED = 1;
    public static final int CODE_FAILED = 3;

    public int code;
    public String err_msg;
    public String data;

    public Result() {
    }

    public Result(int code) {
        this.code = code;
    }

    public Result(int code, String msg, Map<String, Object> data) {
        this.code = code;
        this.err_msg = msg;
        this.data = new JSONObject(data).toString();
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", err_msg=" + err_msg + ", data=" + data + "}";
    }
}
