/*
 * A test plugin that implements the base plugin interface plus each lifecycle, login and logout
 * listener. Every call's name is appended to calls and its argument to args. install() reaches
 * PluginManager's plugins map by reflection and adds a fresh Recorder under the key recorder, so
 * later dispatches reach it. Tests then find a call's argument with args.get(calls.indexOf(name)).
 */
package com.talratro.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.peldalin.sdk.plugin.PluginManager;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.interfaces.OnActivityResult;
import com.peldalin.sdk.plugin.interfaces.OnBackPressedListener;
import com.peldalin.sdk.plugin.interfaces.OnConfigurationChangedListener;
import com.peldalin.sdk.plugin.interfaces.OnDestroyListener;
import com.peldalin.sdk.plugin.interfaces.OnLoginListener;
import com.peldalin.sdk.plugin.interfaces.OnLogoutListener;
import com.peldalin.sdk.plugin.interfaces.OnNewIntentListener;
import com.peldalin.sdk.plugin.interfaces.OnPauseListener;
import com.peldalin.sdk.plugin.interfaces.OnRestartListener;
import com.peldalin.sdk.plugin.interfaces.OnResumeListener;
import com.peldalin.sdk.plugin.interfaces.OnStartListener;
import com.peldalin.sdk.plugin.interfaces.OnStopListener;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plugin that has every lifecycle listener and records each call with its arguments.
 */
public class Recorder implements BasePluginInterface, OnStartListener, OnRestartListener, OnResumeListener,
        OnPauseListener, OnStopListener, OnDestroyListener, OnNewIntentListener, OnActivityResult,
        OnConfigurationChangedListener, OnBackPressedListener, OnLoginListener, OnLogoutListener {

    /**
     * record appends to both lists, so an entry's argument sits at the same index as its name when
     * calls come from one thread. Copy-on-write lists let a test iterate while another thread
     * records.
     */
    public final List<String> calls = new CopyOnWriteArrayList<String>();
    public final List<Object> args = new CopyOnWriteArrayList<Object>();

    /**
     * Adds a new recorder to the SDK's plugins, after those that the settings list.
     */
    @SuppressWarnings("unchecked")
    public static Recorder install() throws Exception {
        Recorder recorder = new Recorder();
        // getDeclaredField throws NoSuchFieldException if PluginManager has no field named
        // plugins, and install passes that on to the test.
        Field field = PluginManager.class.getDeclaredField("plugins");
        field.setAccessible(true);
        Map<String, BasePluginInterface> plugins = (Map<String, BasePluginInterface>) field.get(PluginManager.getInstance(null));
        // The put holds the lock of the object getInstance(null) returns. The key is fixed, so a
        // second install replaces the earlier recorder in the map.
        synchronized (PluginManager.getInstance(null)) {
            plugins.put("recorder", recorder);
        }
        return recorder;
    }

    private void record(String call, Object arg) {
        calls.add(call);
        args.add(arg);
    }

    public void onStart(Activity activity) { record("start", activity); }
    public void onRestart(Activity activity) { record("restart", activity); }
    public void onResume(Activity activity) { record("resume", activity); }
    public void onPause(Activity activity) { record("pause", activity); }
    public void onStop(Activity activity) { record("stop", activity); }
    public void onDestroy(Activity activity) { record("destroy", activity); }
    public void onNewIntent(Intent intent) { record("newIntent", intent); }
    public void onConfigurationChanged(Configuration newConfig) { record("configurationChanged", newConfig); }
    /**
     * Calls without an argument record null, which keeps args aligned with calls.
     */
    public void onBackPressed() { record("backPressed", null); }
    public void onUserLoggedIn() { record("login", null); }
    public void onLogout(Activity activity) { record("logout", activity); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The four arguments are packed into one list, so activityResult still takes a single slot
        // in args. requestCode and resultCode are boxed as Integer.
        record("activityResult", Arrays.asList(activity, requestCode, resultCode, data));
    }
}
