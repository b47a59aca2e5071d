package com.ralretia.common.util;

import android.content.Context;

/**
 * DensityUtil under its other name.
 */
public class DensityUtils extends DensityUtil {

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
