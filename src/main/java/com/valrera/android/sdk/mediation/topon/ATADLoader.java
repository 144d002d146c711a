package com.valrera.android.sdk.mediation.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdLoadListener;
import com.anythink.interstitial.api.ATInterstitialAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;

/**
 * Keeps one TopOn ad of a placement and loads it; each manager gives its placement and whether it
 * is a reward video (else a full-screen or interstitial ad).
 */
abstract class ATADLoader {
    private ATRewardVideoAd rewardAd;
    private ATInterstitialAd fullAd;

    abstract String adId();

    abstract boolean rewarded();

    /**
     * Loads a new ad unless the kept one is ready; the result goes on to listener when there is
     * one.
     */
    public void loadRewardAd(Activity activity, ATAdLoadListener listener) {
        boolean ready = rewarded() ? rewardAd != null && rewardAd.isAdReady() : fullAd != null && fullAd.isAdReady();
        // There is no reload flag here: a ready ad is always reused, and the listener hears
        // onAdLoaded at once.
        if (ready) {
            if (listener != null) listener.onAdLoaded();
            return;
        }
        if (rewarded()) {
            rewardAd = new ATRewardVideoAd(activity, adId());
            // The listener is set before load so the load result reaches it. A new load replaces
            // the kept ad.
            rewardAd.setAdListener(listener);
            rewardAd.load();
        } else {
            fullAd = new ATInterstitialAd(activity, adId());
            fullAd.setAdListener(listener);
            fullAd.load();
        }
    }
}
