/*
 * Receives a Result; SdkCore keeps one for user results, one for pay results.
 */
package com.peldalin.sdk.reslut;

public interface UserListener {
    void onFinished(Result result);
}
