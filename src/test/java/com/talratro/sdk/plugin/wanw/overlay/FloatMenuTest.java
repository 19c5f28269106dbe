/*
 * Tests the floating menu that appears after login as the view with id 999 in the decor view. Its
 * button opens the bottom panel when it sits below the menu's middle and the top panel otherwise.
 * A drag follows the finger and snaps to the nearer screen edge, and the position is saved in
 * prefs. The bottom item logs out, stop removes the menu while restart and resume bring it back,
 * and float_button set to false turns it off. loginAndWait() logs out and back in, checks that no
 * menu shows at once, then advances the main looper so the menu appears.
 */
package com.talratro.sdk.plugin.wanw.overlay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.peldalin.sdk.lib.config.SdkConfig;
import com.talratro.sdk.Game;
import com.talratro.sdk.Hgod;
import com.telrotro.idlegame.IdleGame;

import org.cocos2dx.ext.JavaForSdkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    private static FloatingMenu menu(IdleGame game) {
        return (FloatingMenu) game.getWindow().getDecorView().findViewById(999);
    }

    /**
     * Logs in and waits out the menu's delay from widget_config.xml.
     */
    private static FloatingMenu loginAndWait(IdleGame game) {
        // Logging out first makes sure the menu found afterwards comes from this login.
        Game.logout();
        Game.login("menu");
        assertNull(menu(game));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Game.settle();
        return menu(game);
    }

    private static void touch(FloatingMenu menu, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at x, y with meta state 0, whose down time and event time are the
        // same instant. It is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        menu.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theMenuShowsAfterLoginAndItsButtonTogglesThePanel() {
        IdleGame game = Game.start();
        FloatingMenu menu = loginAndWait(game);

        assertNotNull(menu);
        assertNotNull(menu.dragButton.getBackground());
        assertEquals(View.INVISIBLE, menu.topPanel.getVisibility());
        assertEquals(View.INVISIBLE, menu.bottomPanel.getVisibility());

        menu.dragButton.performClick();
        // Advances main-looper time by 400 ms, so work the click posted with up to that delay has
        // run before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        int[] location = new int[2];
        menu.dragButton.getLocationOnScreen(location);
        // For example, a button at y 900 in a menu 1600 high is below the middle of 800, so the
        // bottom panel is expected.
        View toward = location[1] > menu.getHeight() / 2 ? menu.bottomPanel : menu.topPanel;
        assertEquals(View.VISIBLE, toward.getVisibility());

        menu.dragButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.INVISIBLE, toward.getVisibility());
    }

    @Test
    public void aDraggedMenuSnapsToTheNearerEdgeAndKeepsItsPlace() {
        IdleGame game = Game.start();
        FloatingMenu menu = loginAndWait(game);
        int[] location = new int[2];
        menu.dragButton.getLocationOnScreen(location);
        // The touch lands on the button's centre, half a buttonSize in from its on-screen corner.
        float x = location[0] + menu.buttonSize / 2f;
        float y = location[1] + menu.buttonSize / 2f;

        touch(menu, MotionEvent.ACTION_DOWN, x, y);
        // The finger moves 60 px in x but the position moves only 55, so the first 5 px move is
        // not applied to the layout.
        touch(menu, MotionEvent.ACTION_MOVE, x + 5, y + 5);
        touch(menu, MotionEvent.ACTION_MOVE, x + 60, y + 40);
        assertEquals(location[0] + 55, menu.dragButton.getLeft() + menu.dragLayout.getLeft());
        touch(menu, MotionEvent.ACTION_UP, x + 60, y + 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // A dropped left edge at or past half the screen width snaps to screenWidth - buttonSize,
        // otherwise to 0. For example, 500 on a 1080 wide screen is under 540 and snaps to 0.
        boolean right = location[0] + 55 >= menu.screenWidth / 2;
        assertEquals(right ? menu.screenWidth - menu.buttonSize : 0, menu.dragLayout.getLeft());
        // The prefs keys end in the activity's class name.
        String key = IdleGame.class.getName();
        assertEquals(menu.dragLayout.getLeft(), menu.prefs.getInt("drag_x_p_" + key, -1));
        // A newly built FloatingMenu reads the saved x and y into its layout params, showing that
        // the place survives a rebuild.
        FloatingMenu next = new FloatingMenu(game, FloatManager.getInstance(game).config);
        assertEquals(menu.prefs.getInt("drag_y_p_" + key, -1),
                ((FloatingMenu.LayoutParams) next.dragLayout.getLayoutParams()).y);
        assertEquals(menu.dragLayout.getLeft(), ((FloatingMenu.LayoutParams) next.dragLayout.getLayoutParams()).x);
    }

    @Test
    public void thePanelItemLogsOut() {
        IdleGame game = Game.start();
        FloatingMenu menu = loginAndWait(game);
        menu.dragButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        menu.bottomButton.performClick();
        Game.settle();

        assertFalse(Hgod.isLogin());
        assertNull(menu(game));
        assertEquals(1, JavaForSdkInfo.GetSDKLoginState());
        assertTrue(Game.logs("Cocos2dxLuaJavaBridge").contains("YRLoginOut(false) on GLThread"));
    }

    @Test
    public void stopHidesTheMenuAndResumeShowsItAgain() {
        IdleGame game = Game.start();
        assertNotNull(loginAndWait(game));

        // After stop the menu is gone, and hideFloatButton on a menu that is not shown leaves it
        // gone.
        Game.controller.pause().stop();
        Game.settle();
        assertNull(menu(game));
        Hgod.hideFloatButton(game);
        Game.settle();
        assertNull(menu(game));

        Game.controller.restart().resume();
        Game.settle();
        // The test settles, waits out the menu's delay and settles again, as loginAndWait does
        // after login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Game.settle();
        assertNotNull(menu(game));
    }

    @Test
    public void noMenuWithTheFloatButtonSwitchedOff() throws Exception {
        IdleGame game = Game.start();
        Properties settings = (Properties) Game.field(SdkConfig.class, "sSettings");
        // sSettings is edited in place, so the finally block sets float_button back to true for
        // later tests.
        settings.setProperty("float_button", "false");
        try {
            assertNull(loginAndWait(game));
        } finally {
            settings.setProperty("float_button", "true");
        }
    }
}
