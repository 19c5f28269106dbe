/*
 * Reports the SIM state and a short operator tag through the TelephonyManager of the context held
 * by SdkCore, so SdkCore.with must have set a context before either method is called.
 */
package com.peldalin.sdk.lib.internal;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device's SIM card.
 */
public final class DeviceInfo {
    /**
     * Eager singleton with no state of its own; each call fetches the system service anew.
     */
    private static final DeviceInfo sInstance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return sInstance;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) SdkCore.get().getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public boolean isSimAvailable() {
        return telephony().getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * "cm", "cu" or "ct" from the SIM's operator code; "" for any other operator.
     */
    public String getSimType() {
        String operator = telephony().getSimOperator();
        // Checked first because a switch on a null String throws NullPointerException.
        if (operator == null) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "cm";
            case "46001":
            case "46006":
            case "46009":
                return "cu";
            case "46003":
            case "46005":
            case "46011":
                return "ct";
            default:
                return "";
        }
    }
}
