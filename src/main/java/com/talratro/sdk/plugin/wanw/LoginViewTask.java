/*
 * Runnable posted by GamePlugin.onShowLoginView that picks the login UI: an available SIM whose
 * type equals "cu" leads to showCuLoginView, anything else to a new LoginDialog.
 */
package com.talratro.sdk.plugin.wanw;

import android.app.Activity;

import com.talratro.sdk.plugin.wanw.login.LoginDialog;
import com.peldalin.sdk.lib.internal.DeviceInfo;

import java.util.Map;

final class LoginViewTask implements Runnable {
    final GamePlugin plugin;
    final Map extra;
    final Activity activity;

    LoginViewTask(GamePlugin plugin, Activity activity, Map extra) {
        this.plugin = plugin;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public final void run() {
        String simType = DeviceInfo.getInstance().getSimType();
        // equals is called on simType, so getSimType must not return null here.
        if(DeviceInfo.getInstance().isSimAvailable() && simType.equals("cu") ){
            plugin.showCuLoginView(activity, extra);
        }else{
            new LoginDialog(activity).show();
        }
    }
}
