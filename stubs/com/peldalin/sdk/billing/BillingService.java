/*
 * Stand-in for the channel's billing service. Nothing is charged here: every order answers
 * unpaid, unless a test's own call has set setPaid(true).
 */
package com.peldalin.sdk.billing;

import android.util.Log;

public final class BillingService {
    private static final String TAG = "BillingService";
    private static boolean sPaid = false;
    private static int sLastOrderSn = 0;

    /**
     * For tests only.
     */
    public static synchronized void setPaid(boolean paid) {
        sPaid = paid;
    }

    /**
     * Charges the price for the goods: the new order number, or 0 when unpaid.
     */
    public static synchronized int charge(String goods, String price) {
        Log.i(TAG, "charge " + goods + " " + price + (sPaid ? ": paid" : ": unpaid"));
        return sPaid ? ++sLastOrderSn : 0;
    }
}
