/*
 * Runnable run on the UI thread by FloatManager.hideFloat that looks up the panel by
 * manager.viewId in the activity's decor view and removes it; if none is found it does nothing.
 */
package com.talratro.sdk.plugin.wanw.overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.peldalin.sdk.lib.util.LogUtil;

final class RemoveFloatTask implements Runnable {
    final FloatManager manager;
    final Activity activity;

    RemoveFloatTask(FloatManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        View view = viewGroup.findViewById(manager.viewId);
        if (view != null) {
            LogUtil.debug("float", "关闭浮层");
            viewGroup.removeView(view);
        }
    }
}
