package com.talratro.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * What the game asks to be charged: the pay values, extra data and, for showChargeViewV2, the
 * exchange channel.
 */
public class PayParams {
    private final Map<String, Object> params = new HashMap<String, Object>();
    public String extra;
    public String identifier;

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "PayParams{params=" + params + ", extra=" + extra + ", identifier=" + identifier + "}";
    }
}
