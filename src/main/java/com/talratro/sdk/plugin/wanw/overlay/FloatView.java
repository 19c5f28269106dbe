/*
 * ImageView added straight to the WindowManager as a draggable floating icon. The asset-based
 * constructor loads the icon through a resource loader, and initView builds WRAP_CONTENT params
 * anchored top-left at the configured x and y, not focusable and passing outside touches on.
 * onTouch records where in the view the finger landed, moves the window so that point stays under
 * the finger, and treats an up within clickSlop pixels of the down point as a click. The attached
 * flag guards adding and removing the window.
 */
package com.talratro.sdk.plugin.wanw.overlay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.peldalin.sdk.lib.internal.ResourceLoader;

public final class FloatView extends ImageView implements View.OnTouchListener {

    int startX;
    int startY;
    private Context context;
    private float rawX;
    private float rawY;
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Checked per axis in raw pixels: down at (100,200) and up at (115,210) counts as a click,
     * since 15 and 10 are both under 20.
     */
    private int clickSlop = 20;//移动距离小于此值视为点击
    /**
     * True while this view is in the WindowManager, so add and remove each happen at most once per
     * change.
     */
    boolean attached = false;
    private int initialX;
    private int initialY;
    /**
     * 悬浮窗布局参数
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private OnClickListener clickListener;
    private WindowManager windowManager;
    private int screenWidth;
    private Drawable icon;
    private static float spareFloat4;
    private static float lastRawY;
    private static float lastRawX;
    private static float spareFloat3;
    private static float spareFloat2;
    private static float spareFloat1;
    private ResourceLoader resourceLoader;

    /**
     * This constructor sets up resourceLoader and the start position before initView, which reads
     * the icon through resourceLoader.
     */
    private FloatView(Context context, int configX, int configY) {
        super(context);
        resourceLoader = new ResourceLoader(context);
        resourceLoader.addAssetFolder("hgod/user", new String[]{"drawable"});
        resourceLoader.addValueFiles("hgod/user", "string", new String[]{"values.xml"});
        resourceLoader.load();
        this.initialX = configX;
        this.initialY = configY;
        this.context = context;
        Log.d("fv", "FloatView");
        initView();
    }

    private FloatView(Context context, AttributeSet attr) {
        super(context, attr);
        Log.d("fv", "FloatView0");

        this.context = context;

        initView();
    }

    private FloatView(Context context) {
        super(context);
        this.context = context;
        Log.d("fv", "FloatView");
        initView();
    }

    private String getString(String name) {
        return resourceLoader.getString(name);
    }

    private Drawable getDrawable(String name) {
        return resourceLoader.getDrawable(name);
    }

    private void initView() {
        Log.d("fv", "FloatView initView");
        // context must be an Activity here, or the cast throws ClassCastException.
        Activity act = (Activity) context;

        windowManager = (WindowManager) act.getSystemService(
                Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        Drawable icon = getDrawable("title_icon.png");
        setBackgroundCompat(this, icon);

        // An application window type, so the view lives with the activity's windows rather than as
        // a system overlay.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |//不可获得焦点
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//窗口外的触摸事件交给后面的窗口
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, which the touch
        // math below relies on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = initialX;
        layoutParams.y = initialY;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.setOnTouchListener(this);
    }

    /**
     * setBackground exists from API 16 (JELLY_BEAN); older releases fall back to
     * setBackgroundDrawable.
     */
    @SuppressLint("NewApi")
    private static void setBackgroundCompat(View view, Drawable d) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(d);
        } else {
            view.setBackground(d);
        }
    }

    private void removeFromWindow() {
        if (attached) {
            windowManager.removeView(this);
            attached = false;
        }
    }

    private void addToWindow() {
        if (!attached) {
            windowManager.addView(this, layoutParams);
            attached = true;
        }
    }

    /**
     * Keeps the listener instead of handing it to View, so clicks reach it only through the slop
     * test in onTouch.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    private void updateLayoutPosition() {
        // Top-left is the finger position minus the grab offset: rawX 500 with touchOffsetX 30
        // gives x 470.
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void refreshLayoutPosition() {
        // 刷新悬浮球浮层位置
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates are screen-based, matching the window's x and y.
        rawX = event.getRawX();
        rawY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // getX and getY are relative to this view, so this offset keeps the grabbed point
                // under the finger while dragging.
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();

                // The down point is the reference for the click slop test on up.
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Every move event repositions the window.
                refreshLayoutPosition();
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (Math.abs(rawX - startX) < clickSlop
                        && Math.abs(rawY - startY) < clickSlop
                        && clickListener != null) {
                    clickListener.onClick(this);
                }
                Log.i("fv", "FloatView x=" + rawX + " startX+" + startX + " y=" + rawY + " startY=" + startY);
                // lastRawX and lastRawY are static, so they are shared by all FloatView instances.
                lastRawX = rawX;
                lastRawY = rawY;

                // 更新悬浮球控件位置
                layoutParams.x = (int) (rawX - touchOffsetX);
                layoutParams.y = (int) (rawY - touchOffsetY);
                windowManager.updateViewLayout(this, layoutParams);
                break;
            }
        }
        //消费触摸事件，否则收不到后续的移动和抬起事件
        return true;
    }
}
