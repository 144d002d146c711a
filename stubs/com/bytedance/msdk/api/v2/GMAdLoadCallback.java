package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.AdError;

/** Stand-in for the GroMore ad SDK: load result of a reward, full-screen or interstitial ad. */
public interface GMAdLoadCallback {
    void onAdLoaded();

    void onAdLoadFail(AdError error);
}
