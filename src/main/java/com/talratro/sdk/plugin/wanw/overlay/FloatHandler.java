/*
 * Main-looper handler that builds the floating menu when FloatManager's delayed message with what
 * 1 arrives; other codes are ignored. msg.obj must be a HashMap holding the Activity under
 * "activity".
 */
package com.talratro.sdk.plugin.wanw.overlay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import java.util.HashMap;

final class FloatHandler extends Handler {
    final FloatManager manager;

    FloatHandler(FloatManager manager, Looper main) {
        super(main);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                HashMap params =(HashMap)msg.obj;
                Activity activity = (Activity) params.get("activity");
                // Orientation is captured at build time from the activity's current configuration.
                manager.orientation = activity.getResources().getConfiguration().orientation;
                // 每次都先隐藏一次
                manager.hideFloat(activity);
                // 将悬浮按钮显示组装起来
                FloatingMenu panel = new FloatingMenu(activity, manager.config);
                // The fixed viewId lets RemoveFloatTask find this panel later, and removing any
                // old one first keeps a single panel per decor view.
                panel.setId(manager.viewId);
                panel.setDismissListener(manager.callback);
                ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
                // Added across the whole decor view, then brought to front so it draws above the
                // activity's content.
                viewGroup.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                panel.bringToFront();
                // 重绘
                panel.postInvalidate();
                break;
            }
        }
    }

}
