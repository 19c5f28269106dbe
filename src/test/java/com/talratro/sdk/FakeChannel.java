/*
 * A test double for the channel plugin. Its AbstractCooperate callbacks do nothing, except that
 * charge views keep their Order and anti-addiction queries keep their params, so tests can read
 * what was sent. install swaps it by reflection into PluginManager's private plugins map under
 * "wanw" and returns the entry it replaced. restore puts that entry back, so a test pairs install
 * with restore to leave the map as it found it.
 */
package com.talratro.sdk;

import android.app.Activity;

import com.peldalin.sdk.plugin.AbstractCooperate;
import com.peldalin.sdk.plugin.PluginConfig;
import com.peldalin.sdk.plugin.PluginManager;
import com.peldalin.sdk.plugin.bean.Order;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A channel plugin that records the orders it is given and has one platform function.
 */
public class FakeChannel extends AbstractCooperate {
    public final List<Order> orders = new ArrayList<Order>();
    public final List<Map<String, Object>> antiAddictionQueries = new ArrayList<Map<String, Object>>();

    public void initialize(Activity act, PluginConfig callback) {}
    public void onShowLoginView(Activity act, Map<String, Object> params) {}
    public void onShowChargeView(Activity act, Map<String, Object> params, Order orderInfo) { orders.add(orderInfo); }
    /**
     * Returning this means callers that go through the child instance also reach the fake.
     */
    public AbstractCooperate getChildInstance() { return this; }
    public PayMethod getPayMethod() { return new PayMethod(0, ""); }

    public void antiAddictionQuery(Map<String, Object> params) {
        antiAddictionQueries.add(params);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, BasePluginInterface> plugins() throws Exception {
        return (Map<String, BasePluginInterface>) Game.field(PluginManager.getInstance(null), "plugins");
    }

    /**
     * Takes the wanw plugin's place; answers the plugin to put back with restore.
     */
    public BasePluginInterface install() throws Exception {
        return plugins().put("wanw", this);
    }

    public static void restore(BasePluginInterface wanw) throws Exception {
        plugins().put("wanw", wanw);
    }
}
