package com.anythink.core.api;

import android.content.Context;

/** Stand-in for the TopOn ad SDK: init only records that the SDK was started. */
public class ATSDK {
    /** Set by init; ads load only after it. */
    public static boolean initialized;

    public static void init(Context context, String appId, String appKey) {
        initialized = true;
    }
}
