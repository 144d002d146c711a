package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the GroMore ad SDK: initialize records that the SDK was started; the extra-info map starts empty. */
public class GMMediationAdSdk {
    /** Set by initialize; ads load only after it. */
    public static boolean initialized;
    private static final Map<String, Object> EXTRA_INFO = new HashMap<>();

    public static void initialize(Context context, GMAdConfig config) {
        initialized = true;
    }

    public static Map<String, Object> getGMSDKExtraInfo() {
        return EXTRA_INFO;
    }
}
