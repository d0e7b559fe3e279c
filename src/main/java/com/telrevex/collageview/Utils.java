/*
 * Converts a length in dp to device pixels using the display metrics from the context. The int
 * cast drops any fraction, so 1.7 px becomes 1.
 */
package com.telrevex.collageview;

import android.content.Context;
import android.util.TypedValue;

public final class Utils {

    private Utils() {
    }

    /**
     * Converts density-independent pixels to pixels on this device.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
