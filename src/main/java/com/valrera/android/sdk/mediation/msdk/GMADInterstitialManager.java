/*
 * Singleton GroMore loader for the interstitial placement. It loads through the same
 * GMInterstitialFullAd path as the full-screen manager; only the placement id differs.
 */
package com.valrera.android.sdk.mediation.msdk;

import com.valrera.android.sdk.mediation.IAdInterService;

/**
 * The GroMore interstitial.
 */
public class GMADInterstitialManager extends GMADLoader implements IAdInterService {
    private static final GMADInterstitialManager INSTANCE = new GMADInterstitialManager();

    public static GMADInterstitialManager getInstance() {
        return INSTANCE;
    }

    @Override
    String adId() {
        return GMAdID.getInterAdId();
    }

    @Override
    boolean rewarded() {
        return false;
    }
}
