package com.peldalin.sdk.plugin.bean;

import java.util.Map;

/**
 * A charge request: the pay params, the extra data and the exchange channel (or null).
 */
public class Order {
    public final Map<String, Object> params;
    public final String extra;
    public final String identifier;

    public Order(Map<String, Object> params, String extra, String identifier) {
        this.params = params;
        this.extra = extra;
        this.identifier = identifier;
    }
}
