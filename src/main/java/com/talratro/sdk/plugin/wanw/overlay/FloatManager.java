/*
 * Process-wide holder that shows and hides the floating menu overlay. showFloat refreshes the
 * parsed MenuConfig and queues a message with what 1 on the main-looper FloatHandler after the
 * configured delay. That handler builds the panel from the orientation, config, callback and
 * viewId fields here. hideFloat removes the panel with that id on the UI thread.
 */
package com.talratro.sdk.plugin.wanw.overlay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talratro.sdk.plugin.wanw.bean.MenuConfig;
import com.peldalin.sdk.lib.util.LogUtil;

import java.util.HashMap;

/**
 * 悬浮按钮显示、隐藏
 */
public final class FloatManager {

    int orientation;
    /**
     * Bound to the main looper, so the panel is built on the UI thread whichever thread calls
     * showFloat.
     */
    Handler handler = new FloatHandler(this, Looper.getMainLooper());
    MenuConfig config;
    FloatingMenu.DismissListener callback;
    /**
     * Id given to each built panel; RemoveFloatTask looks it up by this value.
     */
    int viewId = 999;
    private Activity activity;
    private static FloatManager instance;

    /**
     * Parses the asset config once; WidgetConfigParser throws RuntimeException when parsing fails,
     * so the first getInstance call fails too.
     */
    private FloatManager(Context context) {
        config = new WidgetConfigParser(context).getWidget();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static FloatManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatManager(context);
        }
        return instance;
    }

    // 显示悬浮按钮
    public final void showFloat(Activity activity, boolean display) {
        this.activity = activity;
        LogUtil.debug("float", "show");
        // 按配置的延迟时间发送显示悬浮按钮的消息
        if (config != null) {
            config.refresh();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("activity", activity);
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = params;
            handler.sendMessageDelayed(message, config.getDelay());
        }

    }

    public final void hideFloat(Activity activity) {
        activity.runOnUiThread(new RemoveFloatTask(this, activity));
    }

    /**
     * Puts the current callback on the given panel; a later setCallback changes only panels
     * attached afterwards.
     */
    public final void attachCallback(FloatingMenu panel) {
        panel.setDismissListener(callback);
    }

    public final void setCallback(FloatingMenu.DismissListener callback) {
        this.callback = callback;
    }

}
