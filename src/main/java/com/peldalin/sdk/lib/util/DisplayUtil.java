/*
 * Converts an int dip size to pixels, rounding as DensityUtil.dpToPx does.
 */
package com.peldalin.sdk.lib.util;

import android.content.Context;

public final class DisplayUtil {
    public static int dipToPx(Context context, int dip) {
        return DensityUtil.dpToPx(context, dip);
    }
}
