/*
 * Robolectric tests of two core rules: how PendingCalls replays queued calls and how PluginManager
 * makes plugins. The first test expects a failed replay to be logged without stopping the calls
 * after it, and expects runAll not to repeat calls it has already run. The second expects the wanw
 * plugin to be the GamePlugin singleton, and a load to fail and log when a configured plugin class
 * cannot be found. SdkConfig is reloaded in finally so later loads see the real settings.
 */
package com.talratro.sdk;

import static org.junit.Assert.*;

import android.app.Activity;

import com.peldalin.sdk.lib.config.SdkConfig;
import com.peldalin.sdk.lib.internal.PendingCalls;
import com.peldalin.sdk.plugin.PluginManager;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.talratro.sdk.plugin.wanw.GamePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void aFailedReplayIsLoggedAndTheRestStillRun() {
        StringBuilder ran = new StringBuilder();
        // This is the call whose replay the assertions below expect to fail and be logged.
        PendingCalls.get().add(HgodFrame.class, null, "onBackPressed", new Class[]{Activity.class}, new Object[]{null});
        PendingCalls.get().add(StringBuilder.class, ran, "append", new Class[]{String.class}, new Object[]{"ran"});

        PendingCalls.get().runAll();
        // The second runAll must find nothing left, since "ran" is expected only once.
        PendingCalls.get().runAll();

        assertEquals("ran", ran.toString());
        assertEquals(1, Game.logs("PendingCalls").size());
        assertTrue(Game.logs("PendingCalls").get(0).startsWith("replay of HgodFrame.onBackPressed failed"));
    }

    @Test
    public void pluginsAreMadeOnceAndABrokenOneFailsTheLoad() throws Exception {
        PluginManager manager = PluginManager.getInstance(null);
        BasePluginInterface wanw = manager.getPlugin("wanw");
        assertSame(GamePlugin.getInstance(), wanw);
        assertEquals(Collections.singletonList(wanw), manager.getPlugins(GamePlugin.class));

        Properties settings = (Properties) Game.field(SdkConfig.class, "sSettings");
        try {
            settings.setProperty("plugins", "wanw,broken,basic_service");
            settings.setProperty("plugin.broken", "no.such.Plugin");
            // Listing a broken plugin among the working ones is enough to make the whole load
            // answer false.
            assertFalse(manager.load());
            assertTrue(Game.logs("PluginManager").get(0).startsWith("plugin broken (no.such.Plugin) can not be made"));
        } finally {
            SdkConfig.load(RuntimeEnvironment.getApplication());
        }
        assertTrue(manager.load());
        assertSame(wanw, manager.getPlugin("wanw"));
    }
}
