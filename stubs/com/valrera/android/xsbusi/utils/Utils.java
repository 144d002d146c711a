package com.valrera.android.xsbusi.utils;

import android.content.Context;

/** Stand-in for the reward server SDK: number parsing and dp conversion. */
public class Utils {
    public static float getFloatValue(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getLongValue(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
