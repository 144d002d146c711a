package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdLoadListener;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/** Stand-in for the TopOn ad SDK: a reward-video ad that loads at once after ATSDK.init, an error before. */
public class ATRewardVideoAd {
    private ATAdLoadListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * This stub calls back at once; the real SDK loads over the network and calls back later.
     */
    public void load() {
        ready = ATSDK.initialized;
        if (listener == null) return;
        if (ready) {
            listener.onAdLoaded();
        } else {
            listener.onAdLoadFailed(new AdError());
        }
    }

    public boolean isAdReady() {
        return ready;
    }
}
