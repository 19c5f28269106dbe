/*
 * Checks that lifecycle calls made through Hgod reach the plugins both before and after SDK init.
 * Recorder.install captures each plugin call as a name in calls and its argument in args. recorded
 * keeps only the chosen names and flattens them into name, argument pairs, so order and arguments
 * are compared in one equality check. Before init, the four calls must be kept and delivered in
 * call order once Game.start brings up the SDK. After init, every call is posted at once and must
 * arrive in order after settle. Among those later calls, LifecycleReporter must log only resume
 * and pause.
 */
package com.talratro.sdk;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.telrotro.idlegame.IdleGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /**
     * The calls of those names that the recorder got, in order, each with its argument.
     */
    private static List<Object> recorded(Recorder recorder, String... names) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < recorder.calls.size(); i++) {
            // calls and args are read at the same index, so the two lists must stay in step.
            if (Arrays.asList(names).contains(recorder.calls.get(i))) {
                list.add(recorder.calls.get(i));
                list.add(recorder.args.get(i));
            }
        }
        return list;
    }

    @Test
    public void lifecycleReachesThePluginsBeforeAndAfterInit() throws Exception {
        Recorder recorder = Recorder.install();
        Activity other = Robolectric.buildActivity(Activity.class).get();
        Configuration config = new Configuration();
        Intent intent = new Intent("test");

        // Before init: queued, then replayed in order once the game starts the SDK.
        assertFalse(Hgod.hasInit);
        Hgod.onBackPressed();
        Hgod.onConfigurationChanged(config);
        Hgod.onActivityResult(other, 7, 8, intent);
        Hgod.onNewIntent(intent);
        // The hasInit check above needs this Game.start to be the one that builds the game;
        // Game.start skips the build when a game already exists.
        IdleGame game = Game.start();

        assertEquals(Arrays.asList("backPressed", null, "configurationChanged", config,
                "activityResult", Arrays.asList(other, 7, 8, intent), "newIntent", intent),
                recorded(recorder, "backPressed", "configurationChanged", "activityResult", "newIntent"));
        // Start and resume come from the game's own lifecycle, so only their presence is checked,
        // not their place.
        assertTrue(recorder.calls.containsAll(Arrays.asList("start", "resume")));

        // After init: posted to the plugins at once.
        recorder.calls.clear();
        recorder.args.clear();
        // Earlier reporter logs are counted so that only those from the calls below are compared.
        int reported = Game.logs("LifecycleReporter").size();
        Hgod.onStart(game);
        Hgod.onRestart(game);
        Hgod.onResume(game);
        Hgod.onPause(game);
        Hgod.onStop(game);
        Hgod.onDestroy(game);
        Hgod.onNewIntent(intent);
        Hgod.onActivityResult(game, 1, 2, null);
        Hgod.onConfigurationChanged(config);
        Hgod.onBackPressed();
        // Posted calls run only once settle drains the API and main loopers.
        Game.settle();

        assertEquals(Arrays.asList("start", game, "restart", game, "resume", game, "pause", game, "stop", game,
                "destroy", game, "newIntent", intent, "activityResult", Arrays.asList(game, 1, 2, null),
                "configurationChanged", config, "backPressed", null), recorded(recorder, "start", "restart", "resume",
                "pause", "stop", "destroy", "newIntent", "activityResult", "configurationChanged", "backPressed"));
        List<String> reports = Game.logs("LifecycleReporter");
        assertEquals(Arrays.asList("resume", "pause"), reports.subList(reported, reports.size()));
    }
}
