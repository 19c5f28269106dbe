/*
 * Checks the SDK's static queries against the loaded settings. getChannelId() without a context
 * throws IllegalStateException until Game.start() has run, while the context overload, the
 * platform queries and HgodSingle's channel checks answer straight away. The second test edits
 * SdkConfig's sSettings Properties in place and reloads them in finally, so its changes do not
 * leak into other tests.
 */
package com.talratro.sdk;

import static org.junit.Assert.*;

import com.peldalin.sdk.lib.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class QueriesTest {

    @Test
    public void queriesAnswerFromTheSettings() {
        try {
            // The empty catch is the passing path for the no-argument query before init.
            Hgod.getChannelId();
            fail("getChannelId() answered before init");
        } catch (IllegalStateException expected) {
        }
        assertEquals("10001", Hgod.getChannelId(RuntimeEnvironment.getApplication()));
        assertEquals("wanw", Hgod.getPlatformType());
        assertEquals("wanw", Hgod.getPlatformName());
        assertFalse(Hgod.isTextModel());

        Game.start();
        assertEquals("10001", Hgod.getChannelId());
    }

    @Test
    public void singlePlayerQueriesFollowTheChannel() throws Exception {
        assertEquals(HgodSingle.SOUND_STATUS_LAST_SET, HgodSingle.getSoundStatus());
        assertFalse(HgodSingle.isMoreGamePageSupported());
        assertFalse(HgodSingle.isOperator());
        assertFalse(HgodSingle.isCooperateChannel());

        Properties settings = (Properties) Game.field(SdkConfig.class, "sSettings");
        try {
            // With channel_name cm, isOperator and isMoreGamePageSupported become true. With cu,
            // isCooperateChannel becomes true and the more-games page is no longer supported. A
            // different sdk_name keeps isCooperateChannel true even for channel wanw.
            settings.setProperty("channel_name", "cm");
            assertTrue(HgodSingle.isOperator());
            assertTrue(HgodSingle.isMoreGamePageSupported());
            assertEquals(HgodSingle.SOUND_STATUS_LAST_SET, HgodSingle.getSoundStatus());
            assertFalse(HgodSingle.isCooperateChannel());
            settings.setProperty("channel_name", "cu");
            assertTrue(HgodSingle.isCooperateChannel());
            assertFalse(HgodSingle.isMoreGamePageSupported());
            settings.setProperty("sdk_name", "other");
            settings.setProperty("channel_name", "wanw");
            assertTrue(HgodSingle.isCooperateChannel());
        } finally {
            SdkConfig.load(RuntimeEnvironment.getApplication());
        }
    }
}
