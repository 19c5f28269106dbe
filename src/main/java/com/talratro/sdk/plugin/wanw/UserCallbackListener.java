/*
 * Dismiss listener that GamePlugin installs on the floating menu; each dismissal is reported to
 * the plugin through onUserCallBack with CODE_LOGOUT.
 */
package com.talratro.sdk.plugin.wanw;

import com.talratro.sdk.plugin.wanw.overlay.FloatingMenu;
import com.peldalin.sdk.plugin.AbstractCooperate;

final class UserCallbackListener implements FloatingMenu.DismissListener {
    final GamePlugin plugin;

    UserCallbackListener(GamePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onDismiss() {
        plugin.onUserCallBack(AbstractCooperate.CODE_LOGOUT);
    }
}
