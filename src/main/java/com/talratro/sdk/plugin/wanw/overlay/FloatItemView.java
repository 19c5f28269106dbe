/*
 * Vertical, transparent, clickable tile that shows a 32dp square icon over a small centred text
 * label.
 */
package com.talratro.sdk.plugin.wanw.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldalin.sdk.lib.util.DisplayUtil;

/**
 * 构造一个悬浮按钮展示
 */
public final class FloatItemView extends LinearLayout {

    private Drawable icon;
    private String label;
    private ImageView iconView;
    private TextView labelView;

    public FloatItemView(Context context, Drawable iconDrawable, String text) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        setClickable(true);
        icon = iconDrawable;//设置图片
        label = text;//以及文字
        // dipToPx sizes the icon box at 32dp on any density; the drawable is set as the view's
        // background, so it fills that box.
        LayoutParams iconParams = new LayoutParams(DisplayUtil.dipToPx(context, 32), DisplayUtil.dipToPx(context, 32));
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;//要以这种布局方式,设置图片居中。
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 图片背景
        iconView.setBackgroundDrawable(iconDrawable);
        addView(iconView, iconParams);
        // The label sits in a fixed 20 by 13dp box centred under the icon; setTextSize(10) is read
        // as sp.
        LayoutParams labelParams = new LayoutParams(DisplayUtil.dipToPx(context, 20), DisplayUtil.dipToPx(context, 13));
        labelParams.gravity = Gravity.CENTER_HORIZONTAL;
        labelView = new TextView(context);
        labelView.setText(text);
        labelView.setTextSize(10);
        labelView.setGravity(Gravity.CENTER);
        addView(labelView, labelParams);
    }

}
