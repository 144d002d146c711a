/*
 * Singleton TopOn loader for the interstitial placement. It shares the ATInterstitialAd path with
 * the full-screen manager and differs only in the placement id it returns.
 */
package com.valrera.android.sdk.mediation.topon;

import com.valrera.android.sdk.mediation.IAdInterService;

/**
 * The TopOn interstitial.
 */
public class ATADInterstitialManager extends ATADLoader implements IAdInterService {
    private static final ATADInterstitialManager INSTANCE = new ATADInterstitialManager();

    public static ATADInterstitialManager getInstance() {
        return INSTANCE;
    }

    @Override
    String adId() {
        return ATAdID.getAdID(ATAdID.INTERSTITIAL);
    }

    @Override
    boolean rewarded() {
        return false;
    }
}
