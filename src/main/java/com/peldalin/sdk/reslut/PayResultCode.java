package com.peldalin.sdk.reslut;

/**
 * Marks a listener of pay results.
 */
public interface PayResultCode {
}
