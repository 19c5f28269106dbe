/*
 * Click handler for the floating menu: the drag button opens the menu, while the top or bottom
 * button fires the dismiss listener and then closes the menu, but only when a listener is set.
 */
package com.talratro.sdk.plugin.wanw.overlay;

import android.view.View;

final class FloatClickListener implements View.OnClickListener {
    final FloatingMenu panel;

    FloatClickListener(FloatingMenu panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (v == panel.dragButton) {
            panel.setMenuShown(true);
        } else if ((v == panel.topButton || v == panel.bottomButton)
                && panel.dismissListener != null) {
            panel.dismissListener.onDismiss();
            panel.setMenuShown(false);
        }
    }
}
