/*
 * Converts dp sizes to pixels using the display density of the given context.
 */
package com.peldalin.sdk.lib.util;

import android.content.Context;

public final class DensityUtil {
    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the truncating cast rounds to nearest: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, cast to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
