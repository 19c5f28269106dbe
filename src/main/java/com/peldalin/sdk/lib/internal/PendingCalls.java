package com.peldalin.sdk.lib.internal;

import com.peldalin.sdk.lib.log.SdkLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls recorded before the SDK's init, replayed in order once it has finished.
 */
public final class PendingCalls {
    private static final String TAG = "PendingCalls";
    private static final PendingCalls sInstance = new PendingCalls();

    private final List<Call> calls = new ArrayList<Call>();

    private static final class Call {
        final Class<?> clazz;
        final Object target;
        final String method;
        final Class<?>[] types;
        final Object[] args;

        Call(Class<?> clazz, Object target, String method, Class<?>[] types, Object[] args) {
            this.clazz = clazz;
            this.target = target;
            this.method = method;
            this.types = types;
            this.args = args;
        }
    }

    public static PendingCalls get() {
        return sInstance;
    }

    public synchronized void add(Class<?> clazz, Object target, String method, Class<?>[] types, Object[] args) {
        calls.add(new Call(clazz, target, method, types, args));
    }

    /**
     * Invokes each recorded call in order, then forgets them. A call that fails is logged and the
     * rest still run.
     */
    public void runAll() {
        List<Call> list;
        synchronized (this) {
            list = new ArrayList<Call>(calls);
            calls.clear();
        }
        for (Call call : list) {
            try {
                call.clazz.getMethod(call.method, call.types).invoke(call.target, call.args);
            } catch (Exception e) {
                SdkLog.info(TAG, "replay of " + call.clazz.getSimpleName() + "." + call.method + " failed: " + e);
            }
        }
    }
}
