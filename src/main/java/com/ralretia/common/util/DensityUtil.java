package com.ralretia.common.util;

import android.content.Context;

public class DensityUtil {

    /** Converts dp to whole pixels for the context's screen density, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
