package com.peldalin.sdk.plugin.interfaces.modelinterface;

import android.app.Activity;

import com.peldalin.sdk.reslut.PluginListener;

import java.util.Map;

public interface PurchaseModelInterface {
    /**
     * Interface fields are implicitly static and final, so this is shared by every implementation.
     */
    public static final String SDK_NAME = "hgod";

    /**
     * 购买内购商品
     * @param activity  调用的Activity
     * @param goodsId   商品ID
     * @param extras    购买商品时的附加参数
     * @param payload   商品的透传信息
     * @param listener  完成回调
     */
    public void purchase(Activity activity,String goodsId,
                         Map<String,Object> extras,String payload,final PluginListener listener);

}
