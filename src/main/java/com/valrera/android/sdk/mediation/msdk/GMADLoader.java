package com.valrera.android.sdk.mediation.msdk;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

/**
 * Keeps one GroMore ad of a placement and loads it; each manager gives its placement and whether
 * it is a reward video (else a full-screen or interstitial ad).
 */
abstract class GMADLoader {
    private GMRewardAd rewardAd;
    private GMInterstitialFullAd fullAd;

    abstract String adId();

    abstract boolean rewarded();

    /**
     * Loads a new ad unless reload is false and the kept one is ready; the result goes on to
     * callback when there is one.
     */
    public void loadRewardAd(Activity activity, GMAdLoadCallback callback, boolean reload) {
        // Only the field for this manager's kind is used; the other one stays null.
        boolean ready = rewarded() ? rewardAd != null && rewardAd.isReady() : fullAd != null && fullAd.isReady();
        if (!reload && ready) {
            // A ready ad is reused, and the callback hears onAdLoaded at once on the caller's
            // thread.
            if (callback != null) callback.onAdLoaded();
            return;
        }
        if (rewarded()) {
            // A new load replaces the kept ad. With reload true, a ready ad is dropped.
            rewardAd = new GMRewardAd(activity, adId());
            rewardAd.loadAd(callback);
        } else {
            fullAd = new GMInterstitialFullAd(activity, adId());
            fullAd.loadAd(callback);
        }
    }
}
