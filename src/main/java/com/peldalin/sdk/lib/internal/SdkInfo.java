package com.peldalin.sdk.lib.internal;

import com.peldalin.sdk.lib.config.SdkConfig;

import java.util.Arrays;

/**
 * The channel this build is made for, from the SDK settings.
 */
public final class SdkInfo {
    private static final SdkInfo sInstance = new SdkInfo();

    public static SdkInfo getInstance() {
        return sInstance;
    }

    public String getChannelName() {
        return SdkConfig.getValue("channel_name");
    }

    public String getSdkName() {
        return SdkConfig.getValue("sdk_name");
    }

    /**
     * True on the operator channels: China Mobile, China Telecom and China Unicom.
     */
    public boolean isOperatorChannel() {
        return Arrays.asList("cm", "ct", "cu").contains(getChannelName());
    }
}
