package com.peldalin.sdk.lib.internal;

/**
 * Marks a plain data object of the SDK.
 */
public interface SdkBean {
}
