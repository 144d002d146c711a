package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdLoadCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/** Stand-in for the GroMore ad SDK: a reward ad that loads at once after GMMediationAdSdk.initialize, an error before. */
public class GMRewardAd {
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
    }

    /**
     * This stub calls back at once; the real SDK loads over the network and calls back later.
     */
    public void loadAd(GMAdLoadCallback callback) {
        ready = GMMediationAdSdk.initialized;
        if (callback == null) return;
        if (ready) {
            callback.onAdLoaded();
        } else {
            callback.onAdLoadFail(new AdError());
        }
    }

    public boolean isReady() {
        return ready;
    }
}
