/*
 * Holds the SDK's process-wide state in one eager singleton: context, current activity, user and
 * pay listeners and the signed-in user. Each field is volatile, so a value set on one thread is
 * seen by later reads on others, but setters don't lock and the last write wins. The platform and
 * channel getters read SdkConfig at each call rather than keeping a copy.
 */
package com.peldalin.sdk.lib.internal;

import android.app.Activity;
import android.content.Context;

import com.peldalin.sdk.lib.config.SdkConfig;
import com.peldalin.sdk.reslut.UserInfo;
import com.peldalin.sdk.reslut.UserListener;

/**
 * The SDK's shared state: context, current activity, listeners and the signed-in user.
 */
public final class SdkCore {
    private static final SdkCore sInstance = new SdkCore();

    private volatile Context context;
    private volatile Activity activity;
    private volatile UserListener userListener;
    private volatile UserListener payListener;
    private volatile UserInfo userInfo;

    private SdkCore() {
    }

    /**
     * Each call replaces the stored context, so the latest caller's context is the one DeviceInfo
     * and others see.
     */
    public static SdkCore with(Context context) {
        sInstance.context = context;
        return sInstance;
    }

    public static SdkCore get() {
        return sInstance;
    }

    /**
     * Null until with has been called.
     */
    public Context getContext() {
        return context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setUserListener(UserListener listener) {
        this.userListener = listener;
    }

    public UserListener getUserListener() {
        return userListener;
    }

    public void setPayListener(UserListener listener) {
        this.payListener = listener;
    }

    public UserListener getPayListener() {
        return payListener;
    }

    /**
     * Set on login, cleared (null) on logout.
     */
    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Null when the settings lack the key or have not loaded.
     */
    public String getPlatformType() {
        return SdkConfig.getValue("platform_type");
    }

    public String getPlatformName() {
        return SdkConfig.getValue("platform_name");
    }

    public String getChannelId() {
        return SdkConfig.getValue("channel_id");
    }
}
