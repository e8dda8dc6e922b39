package com.garnozo.utils;

import android.content.Context;

/**
 * Small helpers shared by the screens.
 */
public class AppUtil {

    /** dp to pixels for this device's density, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
