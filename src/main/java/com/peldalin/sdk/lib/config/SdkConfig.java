/*
 * Reads the SDK's key-value settings from a UTF-8 properties file in assets and serves them
 * through getValue. load should run before setup and before any getter, since until then every key
 * reads as null and every switch as false.
 */
package com.peldalin.sdk.lib.config;

import android.content.Context;

import com.peldalin.sdk.lib.log.SdkLog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The SDK settings that ship in assets/hgod/: platform, channel, switches and the plugin list.
 */
public final class SdkConfig {
    private static final String TAG = "SdkConfig";
    private static final String FILE = "hgod/hgod_config.properties";

    private static volatile Properties sSettings = new Properties();

    /**
     * On any open or parse failure the error is logged and the settings held before stay in place;
     * a new set replaces the old one whole, and only after it has parsed.
     */
    public static void load(Context context) {
        Properties settings = new Properties();
        try (InputStream in = context.getAssets().open(FILE)) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            SdkLog.info(TAG, "can not read " + FILE + ": " + e);
            return;
        }
        sSettings = settings;
    }

    /**
     * Applies the settings loaded so far; before any load, the defaults.
     */
    public static void setup() {
        // parseBoolean is true only for "true" in any letter case, so a missing or misspelt key
        // turns debug logging off.
        SdkLog.setDebug(Boolean.parseBoolean(getValue("debug")));
    }

    public static String getValue(String key) {
        return sSettings.getProperty(key);
    }

    public static boolean isTextModel() {
        return Boolean.parseBoolean(getValue("text_model"));
    }

    public static boolean isFloatButtonEnabled() {
        return Boolean.parseBoolean(getValue("float_button"));
    }
}
