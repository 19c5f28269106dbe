/*
 * Implements a game SDK channel plugin on top of AbstractCooperate. Login display goes through a
 * posted LoginViewTask, and charge and code-triggered purchases are passed to PaymentManager. The
 * floating overlay is shown or hidden through FloatManager only when SdkConfig enables it. The
 * plugin is a lazily built singleton, and the static instance is handed to PaymentManager so it
 * can be called back. That hand-off runs in initialize and again before each showChargeView. The
 * float button gets a UserCallbackListener whose dismissal is reported to the plugin as a logout.
 */
package com.talratro.sdk.plugin.wanw;

import android.app.Activity;

import com.talratro.sdk.plugin.wanw.overlay.FloatManager;
import com.talratro.sdk.plugin.wanw.pament.PaymentManager;
import com.peldalin.sdk.lib.config.SdkConfig;
import com.peldalin.sdk.plugin.AbstractCooperate;
import com.peldalin.sdk.plugin.PluginConfig;
import com.peldalin.sdk.plugin.SdkSettings;
import com.peldalin.sdk.plugin.bean.Order;
import com.peldalin.sdk.plugin.interfaces.modelinterface.PurchaseModelInterface;
import com.peldalin.sdk.reslut.PluginListener;
import com.peldalin.sdk.reslut.Result;

import java.util.Map;

public class GamePlugin extends AbstractCooperate implements PurchaseModelInterface {

    /**
     * Set only by getInstance; initialize and onShowChargeView pass this field, not this, to
     * PaymentManager.
     */
    private static GamePlugin instance;
    private static byte[] lock = new byte[]{};

    /**
     * Double-checked locking: the outer test skips the lock once built, and the inner test stops
     * two threads that both saw null from building two instances.
     */
    public static GamePlugin getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new GamePlugin();
                }
            }
        }
        return instance;
    }

    @Override
    public void initialize(Activity act, PluginConfig callback) {
        // callback may be null; when present it gets result code 0 at once, before PaymentManager
        // is given the plugin.
        if (callback != null) {
            callback.onHandleResult(new Result(0));
        }
        //保存自己instance，供回调使用
        PaymentManager.getInstance().setPlugin(instance);

    }

    @Override
    public void onShowLoginView(Activity act, Map<String, Object> params) {
        // 显示登录界面
        post(new LoginViewTask(this, act, params));
    }

    /**
     * Reached from LoginViewTask when the SIM check passes; any exception here is printed and
     * swallowed, so the login request does not fail outward.
     */
    final void showCuLoginView(Activity act, Map<String, Object> params) {
        try {
            SdkSettings.getInstance(null).getValue("pay_cu_ol");
            new CuLoginCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowChargeView(Activity act, Map<String, Object> params,
                                 Order orderInfo) {
        // 显示计费界面
        // 调用拉起界面前必须先设置回调接口
        PaymentManager.getInstance().setPlugin(GamePlugin.instance);
        PaymentManager.getInstance().showChargeView(act, params);
    }

    @Override
    public AbstractCooperate getChildInstance() {
        // 获取当前渠道最底层实例
        return this;
    }

    @Override
    public AbstractCooperate.PayMethod getPayMethod() {
        // 返回付费方式
        return new AbstractCooperate.PayMethod(0, "");
    }

    /**
     * 显示退出对话框
     */
    @Override
    public void showExitView(Activity act, Map<String, Object> params,
                             PluginConfig listener) {
        super.showExitView(act, params, listener);
    }

    /**
     * 代码触发支付
     */
    @Override
    public void purchase(Activity act, String pointCode,
                         Map<String, Object> extraParams, String payload, PluginListener listener) {
        // Passes every argument through unchanged; this plugin adds no checks of its own.
        PaymentManager.getInstance().purchase(act, pointCode, extraParams, payload, listener);
    }

    @Override
    public void showFloatButton(Activity act) {
        // 显示悬浮按钮
        super.showFloatButton(act);
        // The base behaviour runs either way; the overlay itself is only touched when SdkConfig
        // enables it.
        if (SdkConfig.isFloatButtonEnabled()) {
            FloatManager.getInstance(act).showFloat(act, true);
            // showFloat only queues a message, and the panel reads the callback when that message
            // is handled, so setting it just after showFloat still reaches the built panel.
            FloatManager.getInstance(act).setCallback(new UserCallbackListener(this));
        }
    }

    @Override
    public void hideFloatButton(Activity act) {
        // 隐藏悬浮按钮
        super.hideFloatButton(act);
        // Uses the same SdkConfig test as showFloatButton, so hiding is skipped exactly when
        // showing was.
        if (SdkConfig.isFloatButtonEnabled()) {
            FloatManager.getInstance(act).hideFloat(act);
        }
    }

}
