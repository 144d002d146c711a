/*
 * Small helper that reads the app's display name through the package manager.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;

public class UtilsHelper {

    /** The application's label. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
