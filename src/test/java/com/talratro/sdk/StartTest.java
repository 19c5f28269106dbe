/*
 * Starts the game and checks what start sets up: the splash above the content, the GL surface
 * view, a crash handler, analytics init, the SDK's init flags, the login callback held by
 * basic_service, and a wake lock held only while resumed. It also checks that CloseOpenLoginEx
 * only hides the splash and that Lua callbacks arrive on the GL thread. logged() scans
 * Game.startLogs for an item with the given tag whose message starts with the given prefix.
 */
package com.talratro.sdk;

import static org.junit.Assert.*;

import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import com.peldalin.sdk.plugin.PluginManager;
import com.telrotro.idlegame.IdleGame;
import com.telrotro.idlegame.LuaGLSurfaceView;

import org.cocos2dx.ext.JavaForSdkInfo;
import org.cocos2dx.ext.JavaForYRongSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : Game.startLogs) {
            if (item.tag.equals(tag) && item.msg.startsWith(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startOpensTheGameAndStartsTheSdk() throws Exception {
        IdleGame game = Game.start();

        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The splash is the decor view's last child, so it draws above the game content.
        assertEquals(decor.getChildCount() - 1, decor.indexOfChild(Game.splash()));
        ViewGroup frame = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof LuaGLSurfaceView);
        assertTrue(Game.crashHandler.getClass().getName().startsWith("com.tencent.bugly"));
        assertTrue(logged("TalkingDataGA", "init YOUR_TALKINGDATA_APP_ID wanw"));

        assertTrue(Hgod.hasInit);
        assertTrue(logged("LifecycleReporter", "init"));
        // A plain start replays no pending calls.
        assertFalse(logged("PendingCalls", "replay"));
        assertEquals(true, Game.field(JavaForYRongSDK.getInstance(), "m_IsInitSuccess"));
        assertTrue(Game.field(PluginManager.getInstance(null).getPlugin("basic_service"), "loginConfig") instanceof LoginCallback);
        // Right after start, GetSDKLoginState answers 1.
        assertEquals(1, JavaForSdkInfo.GetSDKLoginState());

        // The field is read again after resume instead of reusing lock, so the check passes
        // whichever lock object the field holds then.
        PowerManager.WakeLock lock = (PowerManager.WakeLock) Game.field(game, "mWakeLock");
        assertTrue(lock.isHeld());
        Game.controller.pause();
        assertFalse(lock.isHeld());
        Game.controller.resume();
        assertTrue(((PowerManager.WakeLock) Game.field(game, "mWakeLock")).isHeld());
    }

    @Test
    public void closeOpenLoginExOnlyRemovesTheSplash() {
        Game.start();
        View splash = Game.splash();

        IdleGame.CloseOpenLoginEx();
        Game.settle();

        // The splash is set to GONE, not removed, and no dialog is opened.
        assertEquals(View.GONE, splash.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void luaGetsResultsOnTheGlThread() {
        Game.start();

        // Registers a Test callback with code 0 and message done. Both
        // DoLuaPerformRegisterCallBack calls deliver Test(true|0|done) whatever their third flag,
        // and registerCallBack with false sends Test(false) alone. All three arrive on the GL
        // thread in call order.
        JavaForSdkInfo.DoRegisterCallInfo("Test", 0, "done");
        JavaForSdkInfo.DoLuaPerformRegisterCallBack("Test", true, false);
        JavaForSdkInfo.DoLuaPerformRegisterCallBack("Test", true, true);
        JavaForSdkInfo.registerCallBack("Test", false, true);
        Game.settle();

        assertEquals(Arrays.asList("Test(true|0|done) on GLThread", "Test(true|0|done) on GLThread",
                "Test(false) on GLThread"), Game.logs("Cocos2dxLuaJavaBridge"));
    }
}
