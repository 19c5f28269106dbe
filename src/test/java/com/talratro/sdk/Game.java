package com.talratro.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.peltenia.idlegame.yrong.R;

import com.telrotro.idlegame.IdleGame;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game as its launcher does, once a JVM, and runs the SDK's threads until quiet.
 */
public final class Game {
    public static IdleGame game;
    public static ActivityController<IdleGame> controller;
    /**
     * What the first start logged, up to the SDK's threads going quiet.
     */
    public static List<ShadowLog.LogItem> startLogs;
    /**
     * The crash handler that the game's start installed (Bugly's).
     */
    public static Thread.UncaughtExceptionHandler crashHandler;

    /**
     * Builds IdleGame through its lifecycle to resumed, the first time; Bugly's crash handler is
     * taken off again, since it would end the test JVM on a later uncaught exception.
     */
    public static IdleGame start() {
        if (game == null) {
            Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
            try {
                controller = Robolectric.buildActivity(IdleGame.class).setup();
                game = controller.get();
                crashHandler = Thread.getDefaultUncaughtExceptionHandler();
            } finally {
                Thread.setDefaultUncaughtExceptionHandler(saved);
            }
            settle();
            startLogs = new ArrayList<ShadowLog.LogItem>(ShadowLog.getLogs());
        }
        settle();
        return game;
    }

    /**
     * Runs what the API thread and the main thread have queued, several rounds, since each may
     * queue work on the other; then what the GL thread has queued.
     */
    public static void settle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(Hgod.sApiHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (game != null) {
            final CountDownLatch done = new CountDownLatch(1);
            game.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    done.countDown();
                }
            });
            try {
                done.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The splash overlay on the game's decor view: the view whose background is backimage.
     */
    public static View splash() {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            Drawable background = decor.getChildAt(i).getBackground();
            if (background != null && shadowOf(background).getCreatedFromResId() == R.drawable.backimage) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The views of that type under root, in layout order.
     */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Signs in through the login module as HgodSingle.login does.
     */
    public static void login(String openid) {
        HgodSingle.login(openid, "Nick " + openid, null);
        settle();
    }

    public static void logout() {
        Hgod.logout(game);
        settle();
    }

    /**
     * The messages logged under that tag in this test.
     */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static Object field(Object target, String name) throws Exception {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target instanceof Class ? null : target);
    }
}
