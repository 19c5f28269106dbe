package com.talratro.sdk.plugin.wanw.overlay;

import android.content.res.Configuration;
import android.view.animation.Animation;

final class EdgeSnapListener implements Animation.AnimationListener {
    final FloatingMenu panel;
    final int[] location;

    EdgeSnapListener(FloatingMenu panel,int[] location) {
        this.panel = panel;
        this.location =location;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clears the animation so the final layout below is the position that sticks.
        panel.dragLayout.clearAnimation();
        // Snaps to the nearer side by the x offset and keeps the tray's top and bottom. For
        // example, screenWidth 1080, buttonSize 100 and x 700 (≥ 540) place it at the right edge,
        // left 980, right 1080. In landscape the tray extends 4 panel widths sideways.
        int top = panel.dragLayout.getTop();
        int bottom = panel.dragLayout.getBottom();
        if (panel.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (location[0] >= panel.screenWidth / 2) {
                panel.dragLayout.layout(panel.screenWidth - panel.buttonSize, top, panel.screenWidth, bottom);
            } else {
                panel.dragLayout.layout(0, top, panel.buttonSize, bottom);
            }
        } else {
            if (location[0] >= panel.screenWidth / 2) {
                panel.dragLayout.layout(panel.screenWidth - panel.buttonSize - panel.panelWidth * 4 - panel.margin - 6, top, panel.screenWidth + panel.panelWidth * 4 + panel.margin + 6, bottom);
            } else {
                panel.dragLayout.layout(panel.panelWidth * -4 - panel.margin - 6, top, panel.buttonSize + panel.panelWidth * 4 + panel.margin + 6, bottom);
            }
        }
    }

}
