/*
 * Drives the login paths on the started game and checks the SDK's user state, the values Lua reads
 * through JavaForSdkInfo, and the user results logged under HgodApi. submit fills the dialog's two
 * text fields and clicks its one button, found through Game.views. userResults counts logged
 * results by code. The game is built once per JVM, so each test starts from Game.start and then
 * logs out or logs in to set its own starting state.
 */
package com.talratro.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldalin.sdk.lib.internal.SdkCore;
import com.peldalin.sdk.plugin.interfaces.modelinterface.LoginModelInterface.LoginKeys;
import com.talratro.sdk.plugin.wanw.login.LoginDialog;
import com.telrotro.idlegame.IdleGame;

import org.cocos2dx.ext.JavaForSdkInfo;
import org.cocos2dx.ext.JavaForYRongSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static String openidOf(String name) {
        // A name-based UUID of the UTF-8 name; the tests expect the login module to derive a
        // user's openid the same way, for example openidOf("player") after signing in as player.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static void submit(LoginDialog dialog, String name, String password) {
        // Index 0 is the user name and 1 the password, the order in which LoginDialog adds them.
        List<EditText> fields = Game.views(dialog.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText(name);
        fields.get(1).setText(password);
        Game.views(dialog.getWindow().getDecorView(), Button.class).get(0).performClick();
        Game.settle();
    }

    private static int userResults(int code) {
        int count = 0;
        for (String msg : Game.logs("HgodApi")) {
            // The comma in the prefix keeps code 1 from also counting results whose code starts
            // with 1, such as 10.
            if (msg.startsWith("User result:Result{code=" + code + ",")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void closingTheSplashLogsInThroughTheDialog() throws Exception {
        IdleGame game = Game.start();
        Game.logout();
        Recorder recorder = Recorder.install();

        // With no user signed in, closing the splash is expected to hide it and open the login
        // dialog.
        IdleGame.CloseOpenLogin();
        Game.settle();
        assertEquals(View.GONE, Game.splash().getVisibility());
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        submit(dialog, "player", "secret");

        // A name and password that pass the field check sign in, so the dialog's callback has
        // dismissed it.
        assertFalse(dialog.isShowing());
        assertTrue(Hgod.isLogin());
        HgodUser user = Hgod.getHgodUserInfo();
        assertEquals(openidOf("player"), user.openid);
        assertEquals("player", user.nickName);
        assertTrue(Game.logs("LifecycleReporter").contains("login " + user.openid));
        assertTrue(recorder.calls.contains("login"));
        assertEquals(0, JavaForSdkInfo.GetSDKLoginState());
        assertEquals(user.openid, JavaForSdkInfo.GetSDKLoginUid());
        // The user name Lua reads is expected to be 10001, not the nickname player checked above.
        assertEquals("10001", JavaForSdkInfo.GetSDKLoginUserName());
        assertEquals(user.accessToken, JavaForSdkInfo.GetSDKLoginSessionId());
        assertTrue(Game.logs("HgodApi").contains("showFloatButton:" + game));
    }

    @Test
    public void anEmptyFieldIsRefusedByTheDialog() {
        Game.start();
        Game.logout();
        JavaForYRongSDK.getInstance().DoLogin(0);
        Game.settle();
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();

        submit(dialog, "player", "");

        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Neither code 1 nor code 3 may be logged, because the empty password stops the dialog
        // before the login module is asked.
        assertEquals(0, userResults(1) + userResults(3));
        assertFalse(Hgod.isLogin());
    }

    @Test
    public void aRefusedSignInReachesTheGameAsCode3() {
        Game.start();
        Game.logout();

        // An empty openid is expected to be refused: code 3 reaches the game and Lua's state stays
        // at 1, failed.
        HgodSingle.login("", "nobody", null);
        Game.settle();

        assertEquals(1, userResults(3));
        assertEquals(1, JavaForSdkInfo.GetSDKLoginState());
        assertFalse(Hgod.isLogin());
    }

    @Test
    public void showLoginViewWhileLoggedInAnswersAtOnce() {
        IdleGame game = Game.start();
        Game.login("known");
        // Dialogs from earlier steps are cleared so the null check below sees only this call.
        ShadowDialog.reset();

        Hgod.showLoginView(game, null);
        Game.settle();

        assertNull(ShadowDialog.getLatestDialog());
        // The count of two includes the result of Game.login above as well as the one this call
        // answers without a dialog.
        assertEquals(2, userResults(1));
    }

    @Test
    public void aChinaUnicomSimTakesTheCuPath() {
        Game.start();
        Game.logout();
        TelephonyManager telephony = (TelephonyManager) SdkCore.get().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A ready SIM with operator 46001 is expected to take a path that opens no dialog; finally
        // sets the operator to 46000 so later tests do not run with 46001.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("46001");
        ShadowDialog.reset();
        try {
            JavaForYRongSDK.getInstance().DoLogin(0);
            Game.settle();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            shadowOf(telephony).setSimOperator("46000");
        }
    }

    @Test
    public void singlePlayerLoginsSignInThroughTheLoginModule() {
        Game.start();
        Game.logout();
        Game.login("third-party-id");
        assertTrue(Hgod.isLogin());
        assertEquals("third-party-id", Hgod.getHgodUserInfo().openid);
        assertEquals(0, JavaForSdkInfo.GetSDKLoginState());

        Game.logout();
        Map<String, Object> saved = new HashMap<String, Object>();
        saved.put(LoginKeys.USER_NAME_KEY, "saved");
        saved.put(LoginKeys.USER_PASSWD_KEY, "pw");
        // backgroundLogin takes saved name and password keys instead of an openid, and the openid
        // is then expected to come from the name as in the dialog.
        HgodSingle.backgroundLogin(saved);
        Game.settle();
        assertTrue(Hgod.isLogin());
        assertEquals(openidOf("saved"), Hgod.getHgodUserInfo().openid);
        assertEquals(0, JavaForSdkInfo.GetSDKLoginState());
    }
}
