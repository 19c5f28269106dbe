/*
 * Draws a transparent full-screen overlay that holds a draggable tray: a center button with id 1
 * and two panels on either side of it, placed above and below in portrait or left and right in
 * landscape. The constructor runs init, which loads drawables through ResourceLoader, measures the
 * screen and the density-based sizes, builds the animations and then the layout. That order
 * matters, because initLayout needs the drawables and sizes, and setMenuShown needs the panels and
 * animations. onInterceptTouchEvent decides when a gesture on the button becomes a drag.
 * onTouchEvent then moves the tray through moveDrag, and on release snapToEdge saves the position
 * in SharedPreferences and slides the tray to a side. setMenuShown toggles one panel open or shut,
 * picking the panel through getDirection.
 */
package com.talratro.sdk.plugin.wanw.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talratro.sdk.plugin.wanw.bean.MenuConfig;
import com.peldalin.sdk.lib.internal.ResourceLoader;
import com.peldalin.sdk.lib.util.DensityUtil;

/**
 * 悬浮菜单
 * 
 * 
 */
public final class FloatingMenu extends AbsoluteLayout {

	/**
	 * Length in milliseconds of every scale and alpha part of the four show/hide sets; the snap
	 * slide in snapToEdge computes its own duration from distance.
	 */
	private static final long ANIMATION_DURATION = 300;

	/**
	 * Callback stored in the package-visible dismissListener field by setDismissListener.
	 */
	public interface DismissListener {
		public void onDismiss();
	}

	// [-----------------Properties------------------------]
	private Activity activity;

	/**
	 * Read once from the default display in init and never refreshed, so the clamps in initLayout,
	 * moveDrag and snapToEdge all use the size at construction time.
	 */
	int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * All three sizes are 57 dp in pixels, so the tray is laid out as 4 panel sizes + margin + 6
	 * px reserved on each side of the button; most position formulas below subtract or add that
	 * reserve.
	 */
	int buttonSize;																			// 按钮大小
	int panelWidth;																			// 按钮面板宽度
	int panelHeight;																		// 按钮面板高度
	int margin;																				// 按钮面板间距

	DismissListener dismissListener;														// 关闭事件监听
	private MenuConfig config;																// 悬浮窗配置
	private ResourceLoader resourceLoader;													// 资源加载器

	/**
	 * Only used at ACTION_UP, where half of it (integer division) decides whether a drag ends in a
	 * snap; starting a drag uses a fixed 2 px threshold instead.
	 */
	private int touchSlop;																	// 可移动的最小距离
	/**
	 * Position keys are "drag_x_p_"/"drag_y_p_" for portrait and "drag_x_l_"/"drag_y_l_" for
	 * landscape, each suffixed with the activity class name, so every activity and orientation
	 * keeps its own saved spot.
	 */
	SharedPreferences prefs;																// 配置存储

	private Drawable titleIcon;																// 图标
	private Drawable uidIcon;																// uid
	private Drawable uidIconWenzi;															// uid
	private Drawable topBackground;															// 上方背景
	private Drawable leftBackground;														// 左侧菜单背景
	private Drawable bottomBackground;														// 下方背景
	private Drawable rightBackground;														// 右侧菜单背景

	/**
	 * Flipped on every setMenuShown call whatever the argument. initLayout's setMenuShown(false)
	 * leaves it false with both panels hidden; a later setMenuShown(true) then starts a show
	 * animation and sets it true, and the next setMenuShown(true) starts a hide animation and sets
	 * it false again.
	 */
	private boolean collapsed = true;														// 隐藏状态
	/**
	 * Captured once in init; animations, panel placement, snapToEdge and getDirection branch on
	 * this value, while moveDrag reads the current configuration instead.
	 */
	int orientation;																		// 屏幕方向
	/**
	 * Set by onInterceptTouchEvent once a move on the button passes the threshold, and cleared by
	 * onTouchEvent on ACTION_UP or ACTION_CANCEL.
	 */
	private boolean dragging = false;
	RelativeLayout dragLayout;																// 托盘

	FloatItemView topButton;											// topPanel 中的按钮
	FloatItemView bottomButton;											// bottomPanel 中的按钮
	Button dragButton;													// 拖拽中按下的中心按钮
	LinearLayout topPanel;													// 展开的菜单选项
	LinearLayout bottomPanel;												// 展开的菜单选项
	AnimationSet showBottomAnimation;										// 菜单出现动画
	AnimationSet hideBottomAnimation;										// 菜单隐藏动画
	AnimationSet showTopAnimation;											// 菜单出现动画
	AnimationSet hideTopAnimation;											// 菜单隐藏动画

	/**
	 * Raw screen position recorded at ACTION_DOWN on the button; both the drag threshold and the
	 * snap threshold measure distance from here.
	 */
	private float downX;
	private float downY;

	/**
	 * Previous raw position for moveDrag, which moves the tray by the difference since the last
	 * event; reset to 0 when a drag ends.
	 */
	private float lastRawX = 0;
	private float lastRawY = 0;

	// [----------------Constructor------------------------]
	private FloatingMenu(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private FloatingMenu(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The context is cast to Activity, so any other Context throws ClassCastException; the whole
	 * view tree is built before the constructor returns.
	 */
	public FloatingMenu(final Context context, final MenuConfig config) {
		super(context);
		this.activity = (Activity) context;
		this.config = config;
		// init
		init();

	}

	// [-----------------Private Methods---------------------]
	/**
	 * 初始化
	 */
	private void init() {

		// The loader has to be loaded here before loadDrawables asks it for the png files and
		// before getStringResource reads strings.
		resourceLoader = new ResourceLoader(activity);
		resourceLoader.addAssetFolder("hgod/user", new String[] { "drawable" });
		resourceLoader.addValueFiles("hgod/user", "string", new String[] { "values.xml" });
		resourceLoader.load();

		prefs = activity.getSharedPreferences("hgod", Context.MODE_PRIVATE);

		orientation = activity.getResources().getConfiguration().orientation;

		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

		// Panel width, panel height and button size are kept equal; see the worked reserve in
		// initLayout.
		panelWidth = DensityUtil.dpToPx(activity, 57.0F);
		panelHeight = DensityUtil.dpToPx(activity, 57.0F);
		buttonSize = DensityUtil.dpToPx(activity, 57.0F);

		margin = DensityUtil.dpToPx(activity, 7.0F);

		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// AbsoluteLayout params (width, height, x, y): the overlay covers the whole display from
		// the top-left corner and stays transparent so only the tray is seen.
		LayoutParams params = new LayoutParams(screenWidth, screenHeight, 0, 0);
		setLayoutParams(params);
		setBackgroundColor(Color.TRANSPARENT);

		// Order is required: initAnimations hooks the listener fields, and initLayout uses the
		// drawables and finally calls setMenuShown, which starts those animations on the panels.
		loadDrawables();

		initAnimations();

		initLayout();

	}

	/**
	 * 加载图片资源
	 */
	private void loadDrawables() {
		titleIcon = loadDrawable("title_icon.png");
		uidIcon = loadDrawable("dgc_uid_icon.png");
		uidIconWenzi = loadDrawable("dgc_uid_icon_wenzi.png");

		topBackground = loadDrawable("dgc_pop_up_bg_top.9.png");
		leftBackground = loadDrawable("dgc_pop_up_bg_left.9.png");
		bottomBackground = loadDrawable("dgc_pop_up_bg_botton.9.png");
		rightBackground = loadDrawable("dgc_pop_up_bg_right.9.png");

	}

	/**
	 * 动画
	 */
	private void initAnimations() {
		// Bottom
		showBottomAnimation = new AnimationSet(true);
		showBottomAnimation.setInterpolator(activity, android.R.anim.decelerate_interpolator);
		// Each scale pivots on the panel edge that touches the button. In portrait the bottom
		// panel sits above the button, so it grows from its bottom center (0.5, 1.0); in landscape
		// it sits to the left, so it grows from its right middle (1.0, 0.5).
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {

			ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			scaleAnimation.setDuration(ANIMATION_DURATION);
			showBottomAnimation.addAnimation(scaleAnimation);

		} else {

			ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(ANIMATION_DURATION);
			showBottomAnimation.addAnimation(scaleAnimation);

		}

		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(ANIMATION_DURATION);
		showBottomAnimation.addAnimation(alphaAnimation);
		// The listener fields are declared further down, but Java runs field initializers before
		// the constructor body, so they are already set when init calls this method.
		showBottomAnimation.setAnimationListener(showBottomListener);

		hideBottomAnimation = new AnimationSet(true);
		hideBottomAnimation.setInterpolator(activity, android.R.anim.accelerate_interpolator);

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {

			ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			scaleAnimation.setDuration(ANIMATION_DURATION);
			hideBottomAnimation.addAnimation(scaleAnimation);

		} else {

			ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(ANIMATION_DURATION);
			hideBottomAnimation.addAnimation(scaleAnimation);

		}

		alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(ANIMATION_DURATION);
		hideBottomAnimation.addAnimation(alphaAnimation);
		hideBottomAnimation.setAnimationListener(hideBottomListener);

		// Top
		showTopAnimation = new AnimationSet(true);
		showTopAnimation.setInterpolator(activity, android.R.anim.decelerate_interpolator);

		// The top panel sits below the button in portrait and to its right in landscape, so its
		// pivots are top center (0.5, 0.0) and left middle (0.0, 0.5).
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {

			ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			scaleAnimation.setDuration(ANIMATION_DURATION);
			showTopAnimation.addAnimation(scaleAnimation);

		} else {

			ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(ANIMATION_DURATION);
			showTopAnimation.addAnimation(scaleAnimation);

		}

		alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(ANIMATION_DURATION);
		showTopAnimation.addAnimation(alphaAnimation);
		showTopAnimation.setAnimationListener(showTopListener);

		hideTopAnimation = new AnimationSet(true);
		hideTopAnimation.setInterpolator(activity, android.R.anim.accelerate_interpolator);

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {

			ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			scaleAnimation.setDuration(ANIMATION_DURATION);
			hideTopAnimation.addAnimation(scaleAnimation);

		} else {

			ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(ANIMATION_DURATION);
			hideTopAnimation.addAnimation(scaleAnimation);

		}

		alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(ANIMATION_DURATION);
		hideTopAnimation.addAnimation(alphaAnimation);
		hideTopAnimation.setAnimationListener(hideTopListener);

	}

	/**
	 * 隐藏动画结束
	 */
	private AnimationListener hideBottomListener = new AnimationListener() {
		// The panel is made visible at start so a hidden panel can still play its fade-out;
		// without this, a hide on an invisible panel would show nothing.
		@Override
		public void onAnimationStart(final Animation animation) {
			// display bottomPanel while animation is running.
			bottomPanel.setVisibility(View.VISIBLE);

		}

		@Override
		public void onAnimationRepeat(final Animation animation) {

		}

		// An AnimationSet without fillAfter returns the view to full size and opacity when it
		// ends, so hiding it here stops the panel from popping back into view.
		@Override
		public void onAnimationEnd(final Animation animation) {
			bottomPanel.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * 出现动画结束
	 */
	private AnimationListener showBottomListener = new AnimationListener() {
		@Override
		public void onAnimationStart(final Animation animation) {
			// display bottomPanel while animation is running.
			bottomPanel.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(final Animation animation) {

		}

		// Nothing to do: onAnimationStart already made the panel visible, and it stays visible
		// once the set ends.
		@Override
		public void onAnimationEnd(final Animation animation) {

		}
	};

	private AnimationListener hideTopListener = new AnimationListener() {
		@Override
		public void onAnimationStart(final Animation animation) {
			// display topPanel while animation is running.
			topPanel.setVisibility(View.VISIBLE);

		}

		@Override
		public void onAnimationRepeat(final Animation animation) {

		}

		// Same as the bottom hide: without this the panel would reappear at full size when the set
		// ends.
		@Override
		public void onAnimationEnd(final Animation animation) {
			topPanel.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * 出现动画结束
	 */
	private AnimationListener showTopListener = new AnimationListener() {
		@Override
		public void onAnimationStart(final Animation animation) {
			// display topPanel while animation is running.
			topPanel.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(final Animation animation) {

		}

		@Override
		public void onAnimationEnd(final Animation animation) {

		}
	};

	/**
	 * 初始化布局
	 */
	private void initLayout() {

		// dragLayout is the tray that moves; the button is centered in it and the panels attach to
		// the button's id, so the tray is as wide (landscape) or as tall (portrait) as both
		// reserves plus the button.
		setId(100);
		dragLayout = new RelativeLayout(activity);
		dragButton = new Button(activity);
		dragButton.setBackgroundDrawable(titleIcon);
		// Id 1 is what the RelativeLayout rules in buildTopPanel and buildBottomPanel anchor to;
		// all must keep the same id.
		dragButton.setId(1);
		dragButton.setOnClickListener(clickListener);

		LayoutParams params = null;

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {

			RelativeLayout.LayoutParams dragPanelLayout = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
			dragPanelLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			dragLayout.addView(dragButton, dragPanelLayout);

			buildTopPanel();
			buildBottomPanel();

			int x = prefs.getInt("drag_x_p_" + activity.getClass().getName(), 0);
			// Default y is the reserve above the button subtracted from the config's top offset,
			// which puts the button's top at topOffset + 6.
			int y = prefs.getInt("drag_y_p_" + activity.getClass().getName(), -panelHeight * 4 - margin + config.getTopOffset());

			if (x < 0) {
				x = 0;
			}
			if (x > screenWidth - buttonSize) {
				x = screenWidth - buttonSize;
			}
			// Worked example with panelHeight = buttonSize = 114, margin = 14 and screenHeight =
			// 1920: the reserve is 456 + 14 + 6 = 476, so y is kept within -476 and 1920 - 456 -
			// 114 - 14 - 6 = 1330, which puts the button's top anywhere from 0 to 1806
			// (screenHeight - buttonSize).
			if (y < -panelHeight * 4 - margin - 6) {
				y = -panelHeight * 4 - margin - 6;
			}
			if (y > screenHeight - panelHeight * 4 - buttonSize - margin - 6) {
				y = screenHeight - panelHeight * 4 - buttonSize - margin - 6;
			}

			// The tray height is buttonSize + 2 × (panelHeight × 4 + margin + 6), which is the
			// button plus one reserve above and one below; with the numbers above that is 1066 px.
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize + panelHeight * 8 + margin * 2 + 12, x, y);

		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

			RelativeLayout.LayoutParams dragPanelLayout = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
			dragPanelLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			dragLayout.addView(dragButton, dragPanelLayout);

			buildTopPanel();
			buildBottomPanel();

			int x = prefs.getInt("drag_x_l_" + activity.getClass().getName(), screenWidth - buttonSize - panelWidth * 4
					- margin);
			// Landscape mirrors portrait: x may go negative or past the right edge by the
			// horizontal reserve, while y stays on screen.
			int y = prefs.getInt("drag_y_l_" + activity.getClass().getName(), config.getTopOffset());

			if (x < -panelWidth * 4 - margin - 6) {
				x = -panelWidth * 4 - margin - 6;
			}
			if (x > screenWidth - buttonSize - panelWidth * 4 - margin - 6) {
				x = screenWidth - buttonSize - panelWidth * 4 - margin - 6;
			}
			if (y < 0) {
				y = 0;
			}
			if (y > screenHeight - buttonSize) {
				y = screenHeight - buttonSize;
			}

			// The tray width is buttonSize + 2 × (panelWidth × 4 + margin + 6); the height wraps
			// the 57 dp children.
			params = new LayoutParams(buttonSize + panelWidth * 8 + margin * 2 + 12, LayoutParams.WRAP_CONTENT, x, y);
		}

		addView(dragLayout, params);
		// Starting from collapsed = true, this hides both panels without animation and leaves
		// collapsed false.
		setMenuShown(false);
	}

	/**
	 * 构造顶部背景面板
	 */
	private void buildTopPanel() {

		// Shares clickListener with the center and bottom buttons, so that listener receives
		// clicks from all three.
		topButton = new FloatItemView(activity, uidIcon, "注销");
		topButton.setOnClickListener(clickListener);

		topPanel = new LinearLayout(activity);

		LinearLayout.LayoutParams topButtonLayout = new LinearLayout.LayoutParams(panelWidth, panelHeight);

		topButtonLayout.gravity = Gravity.CENTER;

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {

			topPanel.setOrientation(LinearLayout.VERTICAL);
			topPanel.setBackgroundDrawable(topBackground);

			topPanel.addView(topButton, topButtonLayout);

			RelativeLayout.LayoutParams topPanelLayout = new RelativeLayout.LayoutParams(panelWidth,
					LayoutParams.WRAP_CONTENT);
			// Portrait places this panel under the button and landscape places it to the button's
			// right; getDirection returns 3 or 2 when the button is in the half of the screen
			// where this side faces the center.
			topPanelLayout.addRule(RelativeLayout.BELOW, 1);
			dragLayout.addView(topPanel, topPanelLayout);

		} else {

			topPanel.setOrientation(LinearLayout.HORIZONTAL);
			topPanel.setBackgroundDrawable(leftBackground);

			RelativeLayout.LayoutParams topPanelLayout = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, panelHeight);

			topPanel.addView(topButton, topButtonLayout);

			topPanelLayout.addRule(RelativeLayout.RIGHT_OF, 1);
			dragLayout.addView(topPanel, topPanelLayout);
		}

	}

	/**
	 * 构造底部背景面板
	 */
	private void buildBottomPanel() {
		bottomButton = new FloatItemView(activity, uidIcon, "注销");
		bottomButton.setOnClickListener(clickListener);

		bottomPanel = new LinearLayout(activity);

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {

			bottomPanel.setOrientation(LinearLayout.VERTICAL);
			bottomPanel.setBackgroundDrawable(bottomBackground);

			LinearLayout.LayoutParams bottomButtonLayout = new LinearLayout.LayoutParams(panelWidth, panelHeight);
			bottomButtonLayout.gravity = Gravity.CENTER;

			// A 2 px divider that takes the panel's full width; in portrait it is added after the
			// button, so it lies between the button and the drag button below.
			LinearLayout.LayoutParams dividerLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
			View divider = new View(activity);
			divider.setLayoutParams(dividerLayout);
			bottomPanel.addView(bottomButton, bottomButtonLayout);
			bottomPanel.addView(divider);

			// 设置托盘
			RelativeLayout.LayoutParams bottomPanelLayout = new RelativeLayout.LayoutParams(panelWidth,
					LayoutParams.WRAP_CONTENT);
			// Above the button in portrait and to its left in landscape; setMenuShown picks this
			// panel for directions 4 and 1, that is, when the button is in the lower or right
			// half.
			bottomPanelLayout.addRule(RelativeLayout.ABOVE, 1);
			dragLayout.addView(bottomPanel, bottomPanelLayout);

		} else {

			bottomPanel.setOrientation(LinearLayout.HORIZONTAL);
			bottomPanel.setBackgroundDrawable(rightBackground);

			LinearLayout.LayoutParams bottomButtonLayout = new LinearLayout.LayoutParams(panelWidth, panelHeight);
			bottomButtonLayout.gravity = Gravity.CENTER;

			LinearLayout.LayoutParams dividerLayout = new LinearLayout.LayoutParams(2, LayoutParams.MATCH_PARENT);
			View divider = new View(activity);
			divider.setLayoutParams(dividerLayout);
			bottomPanel.addView(divider);
			bottomPanel.addView(bottomButton, bottomButtonLayout);

			RelativeLayout.LayoutParams bottomPanelLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					panelHeight);
			bottomPanelLayout.addRule(RelativeLayout.LEFT_OF, 1);
			dragLayout.addView(bottomPanel, bottomPanelLayout);

		}
	}

	@Override
	public final boolean onInterceptTouchEvent(final MotionEvent event) {
		// Only touches inside the button's on-screen square are examined; anything else returns
		// false and goes to the children as usual.
		int[] location = new int[2];
		dragButton.getLocationOnScreen(location);
		Rect frame = new Rect(location[0], location[1], location[0] + buttonSize, location[1] + buttonSize);

		// The frame is in screen coordinates, so the touch is tested by its raw screen position.
		if (frame.contains((int) event.getRawX(), (int) event.getRawY())) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("onInterceptTouchEvent  ACTION_DOWN");
				downX = event.getRawX();
				downY = event.getRawY();
				break;

			case MotionEvent.ACTION_UP:
				System.out.println("onInterceptTouchEvent  ACTION_UP");
				break;
			case MotionEvent.ACTION_MOVE:
				System.out.println("onInterceptTouchEvent  ACTION_MOVE");
				float moveX = event.getRawX();
				float moveY = event.getRawY();
				System.out.println("minDeltaX：" + touchSlop + ",x:" + Math.abs(moveX - downX) + ", Y:" + Math.abs(moveY - downY));
				// A drag starts only when both axes moved more than 2 px. For example, down at
				// (100, 100) and a move to (110, 101) is not intercepted because dy is 1; a move
				// to (110, 104) is. Returning true sends the rest of the gesture to onTouchEvent,
				// and lastRawX/Y start from this point so the first moveDrag step does not jump.
				if (Math.abs(moveX - downX) > 2 && Math.abs(moveY - downY) > 2) {
					lastRawX = moveX;
					lastRawY = moveY;
					dragging = true;
					return true;

				}
				break;
			}
		}

		return false;
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		boolean consumed = false;
		// Multi-touch events are ignored and reported as not consumed.
		if (event.getPointerCount() > 1) {
			return consumed;
		}
		System.out.println("onTouchEvent" + event.getAction());
		// Drag handling needs both an intercepted drag and a non-null config that allows dragging;
		// otherwise only a lifted finger is acted on.
		if (dragging && config != null && config.isDraggable()) {
			consumed = true;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("onTouchEvent  ACTION_DOWN");
				lastRawX = event.getRawX();
				lastRawY = event.getRawY();
				break;

			case MotionEvent.ACTION_UP:
				dragging = false;
				System.out.println("onTouchEvent  ACTION_UP");
				lastRawX = 0;
				lastRawY = 0;
				float moveX = event.getRawX();
				float moveY = event.getRawY();
				System.out.println("action up：,x:" + Math.abs(moveX - downX) + ", Y:" + Math.abs(moveY - downY));
				// Small drags do not snap. With a touch slop of 16 the threshold is 8 px on either
				// axis from the down point, so a drag of (5, 9) snaps and (5, 7) leaves the tray
				// where moveDrag put it.
				if (Math.abs(moveX - downX) > touchSlop/2 || Math.abs(moveY - downY) > touchSlop/2 ) {
					snapToEdge();
				}

				break;

			case MotionEvent.ACTION_MOVE:
				System.out.println("onTouchEvent  ACTION_MOVE");
				moveDrag(event);

				break;

			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				lastRawX = 0;
				lastRawY = 0;
				break;
			}
		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			snapToEdge();

		}

		return consumed;
	}

	/**
	 * 移动菜单至屏幕边缘
	 */
	private void snapToEdge() {
		int deltaX;
		int[] location = new int[2];
		dragButton.getLocationOnScreen(location);
		// The side is chosen by the button's on-screen x against the screen's middle. In portrait
		// all tray children are 57 dp wide, so the wrapped tray is exactly buttonSize wide and the
		// stored x of 0 or screenWidth - buttonSize puts it flush against an edge.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("drag_x_p_" + activity.getClass().getName(),
					(location[0] >= screenWidth / 2) ? screenWidth - buttonSize : 0);
			// The stored y is the tray top in this view, which initLayout uses directly.
			editor.putInt("drag_y_p_" + activity.getClass().getName(), dragLayout.getTop());
			editor.commit();

			if (location[0] >= screenWidth / 2) {
				deltaX = screenWidth - buttonSize - dragLayout.getLeft();
			} else {
				deltaX = -dragLayout.getLeft();
			}

		} else {

			SharedPreferences.Editor editor = prefs.edit();
			// In landscape the stored x includes the reserve; for the left side, -(panelWidth × 4
			// + margin) plus the button's offset of panelWidth × 4 + margin + 6 puts the button 6
			// px in from the left edge.
			editor.putInt("drag_x_l_" + activity.getClass().getName(), (location[0] >= screenWidth / 2) ? screenWidth
					- buttonSize - panelWidth * 4 - margin : -panelWidth * 4 - margin);
			editor.putInt("drag_y_l_" + activity.getClass().getName(), dragLayout.getTop());
			editor.commit();

			if (location[0] >= screenWidth / 2) {
				deltaX = screenWidth - buttonSize - panelWidth * 4 - margin - dragLayout.getLeft();
			} else {
				deltaX = -panelWidth * 4 - margin - dragLayout.getLeft();
			}

		}
		// A view animation only moves what is drawn; when it ends, EdgeSnapListener lays the tray
		// out at the edge, and the stored position is what the next initLayout uses.
		final TranslateAnimation translateAnimation = new TranslateAnimation(0, deltaX, 0, 0);
		translateAnimation.setAnimationListener(new EdgeSnapListener(this, location));
		// Duration is half the distance in ms with integer division, e.g. deltaX = -300 gives 150
		// ms and deltaX = 0 gives 0 ms.
		translateAnimation.setDuration(Math.abs(deltaX / 2));
		dragLayout.startAnimation(translateAnimation);
	}

	/**
	 * 获取方向
	 * 
	 * @return 1-右, 2-左, 3-上, 4-下
	 */
	private int getDirection() {
		// The result tells setMenuShown which panel opens toward the screen center.
		int[] location = new int[2];
		dragButton.getLocationOnScreen(location);

		int direction;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Compares the button's top with screenHeight / 2 - buttonSize / 2, which is the same
			// as testing whether the button's center is below the screen's middle: below gives 4
			// (opens the panel above), otherwise 3.
			direction = (location[1] > (screenHeight / 2 - buttonSize / 2)) ? 4 : 3;

		} else {
			// The button's left is tested the same way against the horizontal middle: left half
			// gives 2 (opens the panel on the right), otherwise 1.
			direction = (location[0] <= (screenWidth / 2 - buttonSize / 2)) ? 2 : 1;

		}

		return direction;
	}

	/**
	 * <p>
	 * 按钮拖拉
	 * </p>
	 * @param event 触摸事件
	 */
	private void moveDrag(final MotionEvent event) {

		// An open panel is hidden at once, without animation, when dragging starts;
		// setMenuShown(false) also resets collapsed to false.
		if (collapsed) {
			setMenuShown(false);
		}

		// Deltas come from the previous event rather than the down point, so each call moves the
		// tray by the last step only.
		int dx = (int) (event.getRawX() - lastRawX);
		int dy = (int) (event.getRawY() - lastRawY);

		// 屏幕边界检测
		int left = dragLayout.getLeft() + dx;
		int right = dragLayout.getRight() + dx;

		int top = dragLayout.getTop() + dy;
		int bottom = dragLayout.getBottom() + dy;

		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape the tray may overhang each side by panelWidth * 4 + margin + 6 so the
			// button can reach either edge; when clamped, left and right are set together to keep
			// the width.
			if (right > screenWidth + panelWidth * 4 + margin + 6) {
				// Worked example with panelWidth = buttonSize = 114, margin = 14 and screenWidth =
				// 1920: the reserve is 476, so right is held at 2396 and left at 1920 - 456 - 114
				// - 14 - 6 = 1330, giving the full tray width of 1066.
				right = screenWidth + panelWidth * 4 + margin + 6;
				left = screenWidth - panelWidth * 4 - buttonSize - margin - 6;
			}

			if (left < -1 * panelWidth * 4 - margin - 6) {
				left = -1 * panelWidth * 4 - margin - 6;
				right = panelWidth * 4 + buttonSize + margin + 6;
			}
			if (top < 0) {
				top = 0;
				bottom = dragLayout.getHeight();
			}
			if (bottom > screenHeight) {

				bottom = screenHeight;
				top = screenHeight - dragLayout.getHeight();
			}

		} else {

			// In portrait the tray stays within the screen width and may overhang top and bottom
			// by panelHeight * 4 + margin + 6.
			if (left < 0) {
				left = 0;
				right = dragLayout.getWidth();
			}
			if (right > screenWidth) {
				right = screenWidth;
				left = screenWidth - dragLayout.getWidth();
			}
			if (top < -margin - panelHeight * 4 - 6) {
				// Held at the top, the tray starts one reserve above the screen, so the button's
				// top is exactly at y = 0; bottom is set to keep the full tray height.
				top = -margin - panelHeight * 4 - 6;
				bottom = buttonSize + margin + panelHeight * 4 + 6;
			}
			if (bottom > margin + panelHeight * 4 + 6 + screenHeight) {

				bottom = margin + panelHeight * 4 + 6 + screenHeight;
				top = screenHeight - margin - panelHeight * 4 - 6 - buttonSize;
			}

		}

		// The tray is moved by calling layout() directly; its AbsoluteLayout params keep the
		// position from initLayout.
		dragLayout.layout(left, top, right, bottom);
		dragLayout.postInvalidate();
		lastRawX = event.getRawX();
		lastRawY = event.getRawY();
	}

	// [-----------------Public Methods----------------------]
	/**
	 * @param visible true-以动画切换菜单, false-直接切换可见状态
	 */
	public final void setMenuShown(final boolean visible) {

		// Cleaning up
		bottomPanel.clearAnimation();
		topPanel.clearAnimation();

		// When collapsed is true a visible request plays the hide animation for the panel picked
		// by direction, and a non-visible request hides both panels at once.
		if (collapsed) {
			if (visible) {
				System.out.println("Direction:" + getDirection());
				switch (this.getDirection()) {
				case 1:
				case 4:
					bottomPanel.startAnimation(hideBottomAnimation);
					break;
				case 2:
				case 3:
					topPanel.startAnimation(hideTopAnimation);
					break;

				}

			} else {
				bottomPanel.setVisibility(View.INVISIBLE);
				topPanel.setVisibility(View.INVISIBLE);
			}

		} else {
			// When collapsed is false a visible request plays the show animation, and a
			// non-visible request shows the picked panel directly and hides the other one.
			if (visible) {
				System.out.println("Direction:" + getDirection());
				switch (this.getDirection()) {
				case 1:
				case 4:
					bottomPanel.startAnimation(showBottomAnimation);
					break;
				case 2:
				case 3:
					topPanel.startAnimation(showTopAnimation);
					break;

				}

			} else {
				switch (this.getDirection()) {
				case 1:
				case 4:
					topPanel.setVisibility(View.INVISIBLE);
					bottomPanel.setVisibility(View.VISIBLE);
					break;
				case 2:
				case 3:
					bottomPanel.setVisibility(View.INVISIBLE);
					topPanel.setVisibility(View.VISIBLE);
					break;

				}
			}
		}

		// Flipped after every branch, including the instant ones, so two calls in a row always end
		// in opposite states.
		collapsed = !collapsed;
	}

	private boolean isCollapsed() {
		return collapsed;
	}

	/**
	 * 获取String资源
	 */
	private String getStringResource(final String name) {
		// Reads from the values.xml registered with the loader in init.
		return resourceLoader.getString(name);
	}

	/**
	 * 获取Drawable资源
	 */
	private Drawable loadDrawable(final String name) {
		// Reads from the drawable asset folder registered in init; used only by loadDrawables.
		return resourceLoader.getDrawable(name);

	}

	/**
	 * <p>
	 * 按钮监听函数
	 * </p>
	 */
	OnClickListener clickListener = new FloatClickListener(this);

	// [------------Getters / Setters------------------------]
	public final void setDismissListener(final DismissListener dismissListener) {
		// Replaces any earlier listener; it is stored in a package-visible field that other
		// classes in this package can read.
		this.dismissListener = dismissListener;
	}

}
