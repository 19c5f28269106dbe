/*
 * Gives plugins read access to the SDK settings through one shared instance; every lookup goes
 * straight to SdkConfig.getValue.
 */
package com.peldalin.sdk.plugin;

import android.content.Context;

import com.peldalin.sdk.lib.config.SdkConfig;

/**
 * The plugins' view of the SDK settings.
 */
public final class SdkSettings {
    private static final SdkSettings sInstance = new SdkSettings();

    /**
     * The context is ignored; every call returns the same instance.
     */
    public static SdkSettings getInstance(Context context) {
        return sInstance;
    }

    public String getValue(String key) {
        return SdkConfig.getValue(key);
    }
}
