/*
 * Reads a string meta-data value from the app's own manifest entry, through the application held
 * by ValreRaApplication.
 */
package com.valrera.android.sdk.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.valrera.android.sdk.ValreRaApplication;

/**
 * The app's channel, from the manifest's CHANNEL meta-data.
 */
public class ChannelTools {

    public static String getChannel() {
        try {
            // Needs ValreRaApplication.onCreate to have run, since mApplication is null before
            // that.
            ApplicationInfo info = ValreRaApplication.mApplication.getPackageManager().getApplicationInfo(
                    ValreRaApplication.mApplication.getPackageName(), PackageManager.GET_META_DATA);
            // Yields null when the manifest has no meta-data bundle or the key is absent.
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
