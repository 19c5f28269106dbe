package com.talratro.sdk;

import java.util.Map;

/**
 * A single-player purchase: the goods, extra params and the payload handed back with the answer.
 */
public class SinglePayParams {
    public final String goodsId;
    public final Map<String, Object> extras;
    public final String payload;

    public SinglePayParams(String goodsId, Map<String, Object> extras, String payload) {
        this.goodsId = goodsId;
        this.extras = extras;
        this.payload = payload;
    }
}
