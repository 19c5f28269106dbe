package com.talratro.sdk.plugin.wanw.pament;

import android.app.Activity;

import com.peldalin.sdk.billing.BillingService;
import com.peldalin.sdk.plugin.AbstractCooperate;
import com.peldalin.sdk.reslut.GoodsEnum;
import com.peldalin.sdk.reslut.PluginListener;
import com.peldalin.sdk.reslut.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the channel's orders to the billing service and hands its answer back.
 */
public final class PaymentManager {
    /**
     * Pay codes: paid, and not paid.
     */
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = 2;

    private static final PaymentManager instance = new PaymentManager();
    private AbstractCooperate plugin;

    public static PaymentManager getInstance() {
        return instance;
    }

    public void setPlugin(AbstractCooperate plugin) {
        this.plugin = plugin;
    }

    /**
     * Charges the pay params; the answer goes to the plugin's pay result.
     */
    public void showChargeView(Activity activity, Map<String, Object> params) {
        plugin.onPayCallBack(charge(String.valueOf(params.get(GoodsEnum.GOODS_NAME)),
                String.valueOf(params.get(GoodsEnum.PRICE)), null));
    }

    /**
     * Charges the goods; the answer goes to the listener.
     */
    public void purchase(Activity activity, String goodsId, Map<String, Object> extras, String payload,
                         PluginListener listener) {
        listener.onFinished(charge(goodsId, String.valueOf(extras.get(GoodsEnum.PRICE)), payload));
    }

    private Result charge(String goods, String price, String extra) {
        int orderSn = BillingService.charge(goods, price);
        if (orderSn == 0) {
            return new Result(PAY_FAILED);
        }
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("order_sn", orderSn);
        order.put("order_price", price);
        order.put("extra_info", extra);
        return new Result(PAY_SUCCESS, "", order);
    }
}
