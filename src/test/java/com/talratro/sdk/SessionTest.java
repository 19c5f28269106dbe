/*
 * Tests session and exit flows from Lua and from the deprecated and single-player entry points.
 * Logout clears the login state, the user info and the view with id 999, and sends
 * YRLoginOut(false) to Lua. The exit dialog's positive button queues message 1 on
 * JavaForYRongSDK's handler, and the test removes it instead of running it. Role info strings from
 * Lua land as UserRoleInfoBean fields in the login module, and platform functions reach the
 * channel only where it supports them. loginModule() casts the plugin named basic_service to
 * BasicService so the stored roles can be read.
 */
package com.talratro.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.peldalin.sdk.lib.internal.SdkCore;
import com.peldalin.sdk.plugin.PluginManager;
import com.peldalin.sdk.plugin.basic.BasicService;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.reslut.UserRoleInfoBean;
import com.telrotro.idlegame.IdleGame;

import org.cocos2dx.ext.JavaForSdkInfo;
import org.cocos2dx.ext.JavaForYRongSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static BasicService loginModule() {
        return (BasicService) PluginManager.getInstance(null).getPlugin("basic_service");
    }

    @Test
    public void logoutFromLuaEndsTheSession() {
        IdleGame game = Game.start();
        Game.login("leaver");
        // Advances 1000 ms of main-looper time so the view with id 999 is shown before logout,
        // which makes the null check after logout meaningful.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotNull(game.getWindow().getDecorView().findViewById(999));

        JavaForYRongSDK.getInstance().LoginOut();
        Game.settle();

        assertFalse(Hgod.isLogin());
        assertNull(Hgod.getHgodUserInfo());
        assertNull(SdkCore.get().getUserInfo());
        assertNull(game.getWindow().getDecorView().findViewById(999));
        // After logout, GetSDKLoginState answers 1, the same value StartTest expects right after
        // start.
        assertEquals(1, JavaForSdkInfo.GetSDKLoginState());
        assertTrue(Game.logs("Cocos2dxLuaJavaBridge").contains("YRLoginOut(false) on GLThread"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void theDeprecatedLogoutReachesTheLogoutListeners() throws Exception {
        IdleGame game = Game.start();
        Game.login("old");
        // Installed after login, so the first logout entry it records comes from
        // HgodFrame.onLogout.
        Recorder recorder = Recorder.install();

        HgodFrame.onLogout(game);
        Game.settle();

        assertTrue(recorder.calls.contains("logout"));
        // The argument recorded with logout is the very activity passed to onLogout.
        assertSame(game, recorder.args.get(recorder.calls.indexOf("logout")));
        assertFalse(Hgod.isLogin());
        assertEquals(1, JavaForSdkInfo.GetSDKLoginState());
    }

    @Test
    public void confirmingTheExitDialogEndsTheGame() {
        Game.start();
        JavaForYRongSDK.getInstance().ShowExitView();
        Game.settle();

        // Message 1 ends the process: it is checked and taken back, never run.
        assertFalse(JavaForYRongSDK.mHandler.hasMessages(1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Bugly's threads post to the main looper too, so its tasks may come before the click's.
        for (int i = 0; i < 10 && !JavaForYRongSDK.mHandler.hasMessages(1); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(JavaForYRongSDK.mHandler.hasMessages(1));
        JavaForYRongSDK.mHandler.removeMessages(1);
        assertTrue(Game.logs("LifecycleReporter").contains("exit"));
    }

    @Test
    public void cancellingTheExitDialogGoesOn() {
        IdleGame game = Game.start();
        JavaForYRongSDK.getInstance().ShowExitView();
        Game.settle();
        // The negative button queues no message 1, and the game goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.settle();
        assertFalse(JavaForYRongSDK.mHandler.hasMessages(1));

        final List<Integer> codes = new ArrayList<Integer>();
        // The single-player exit view, given null for its second argument, shows its own dialog.
        // Cancelling it answers the listener once with a code other than 4, and no exit is logged.
        HgodSingle.showExitView(game, null, new Hgod.HgodUserListener() {
            @Override
            public void onFinished(Hgod.HgodResult result) {
                codes.add(result.code);
            }
        });
        Game.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.settle();
        assertEquals(1, codes.size());
        assertNotEquals(4, (int) codes.get(0));
        assertFalse(Game.logs("LifecycleReporter").contains("exit"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void roleInfoFromLuaReachesTheLoginModule() {
        Game.start();

        // Ten '|'-separated fields map in order to roleId, grade, nickName, serverId, serverName,
        // blance, party, vip and createTime. Only the last field and the id and grade differ
        // between the two strings, and the assertions find r1 under ENVENT_ROLE_CREATE and r2
        // under ENVENT_ROLE_ENTER_SERVER.
        JavaForSdkInfo.SetPayExternStr3("r1|10|Nick|s1|Server|100|guild|3|2026-01-01|craete");
        JavaForYRongSDK.getInstance().SumUserInfo();
        JavaForSdkInfo.SetPayExternStr3("r2|11|Nick|s1|Server|100|guild|3|2026-01-01|enter");
        JavaForYRongSDK.getInstance().SumUserInfo();
        Hgod.UserRoleInfo old = new Hgod.UserRoleInfo();
        // The deprecated call carries no type, so the same bean ends up under the null key of the
        // module's HashMap, as assertSame shows.
        Hgod.submitUserRoleInfo(old);
        Game.settle();

        UserRoleInfoBean created = loginModule().getRoleInfo(IFunction.ENVENT_ROLE_CREATE);
        assertEquals("r1", created.roleId);
        assertEquals("10", created.grade);
        assertEquals("Nick", created.nickName);
        assertEquals("s1", created.serverId);
        assertEquals("Server", created.serverName);
        assertEquals("100", created.blance);
        assertEquals("guild", created.party);
        assertEquals("3", created.vip);
        assertEquals("2026-01-01", created.createTime);
        // roleLevelMTime is not in the string, and the bean ends up with -1 for it.
        assertEquals("-1", created.roleLevelMTime);
        assertEquals("r2", loginModule().getRoleInfo(IFunction.ENVENT_ROLE_ENTER_SERVER).roleId);
        assertSame(old, loginModule().getRoleInfo(null));
    }

    @Test
    public void platformFunctionsRunOnlyWhereTheChannelHasThem() throws Exception {
        Game.start();
        // Without the fake channel the function is unsupported, and CheckPaltFunc logs no
        // callFunction message under HgodApi.
        assertFalse(Hgod.isFunctionSupported(IFunction.ANTI_ADDICTION_QUERY));
        JavaForYRongSDK.getInstance().CheckPaltFunc(IFunction.ANTI_ADDICTION_QUERY);
        Game.settle();
        assertFalse(Game.logs("HgodApi").contains("callFunction:" + IFunction.ANTI_ADDICTION_QUERY));

        FakeChannel channel = new FakeChannel();
        BasePluginInterface wanw = channel.install();
        try {
            assertTrue(Hgod.isFunctionSupported(IFunction.ANTI_ADDICTION_QUERY));
            assertFalse(Hgod.isFunctionSupported("showFloatButton"));
            // Two queries reach the channel: callFunction with the age map, and CheckPaltFunc with
            // null parameters. showFloatButton stays unsupported even on the fake channel.
            Map<String, Object> params = Collections.<String, Object>singletonMap("age", 20);
            Hgod.callFunction(IFunction.ANTI_ADDICTION_QUERY, params);
            JavaForYRongSDK.getInstance().CheckPaltFunc(IFunction.ANTI_ADDICTION_QUERY);
            Game.settle();
        } finally {
            FakeChannel.restore(wanw);
        }
        assertEquals(2, channel.antiAddictionQueries.size());
        assertEquals(20, channel.antiAddictionQueries.get(0).get("age"));
        assertNull(channel.antiAddictionQueries.get(1));
    }
}
