package com.peldalin.sdk.reslut;

/**
 * Marks a listener of user results.
 */
public interface UserResultCode {
}
