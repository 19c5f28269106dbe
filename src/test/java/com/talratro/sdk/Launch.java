/*
 * Starts the launcher activity the way the system would and prints what it shows. The launcher
 * class is read from the package manager's launch intent for this package and built through setup
 * to resumed. Game.settle then drains the SDK's queued work, so the printed init, platform,
 * channel and login state are the values after startup. The login state is read from
 * JavaForSdkInfo, as Lua reads it.
 */
package com.talratro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.cocos2dx.ext.JavaForSdkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as the launcher does, with Robolectric as the host: the manifest's launcher
 * activity, through its lifecycle, then prints what it shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The game's start installs its own default crash handler, so the previous handler is
        // saved and put back; a later uncaught exception would otherwise end the test JVM.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        Activity game = Robolectric.buildActivity(launcher, intent).setup().get();
        Thread.setDefaultUncaughtExceptionHandler(saved);
        Game.settle();
        System.out.println("Started " + game.getClass().getName() + " (" + game.getTitle() + ")");
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            System.out.println("  on screen: " + decor.getChildAt(i));
        }
        ViewGroup content = game.findViewById(android.R.id.content);
        // The first child of content's first child is taken as the game view; the cast throws if
        // content's first child is not a ViewGroup.
        System.out.println("  game view: " + ((ViewGroup) content.getChildAt(0)).getChildAt(0));
        System.out.println("  SDK initialised: " + Hgod.hasInit + ", platform " + Hgod.getPlatformType()
                + ", channel " + Hgod.getChannelId() + ", logged in: " + Hgod.isLogin()
                + ", login state for Lua: " + JavaForSdkInfo.GetSDKLoginState());
    }
}
