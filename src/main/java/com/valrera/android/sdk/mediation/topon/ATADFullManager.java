/*
 * Singleton TopOn loader for the full-screen video placement. Returning false from rewarded sends
 * loads to an ATInterstitialAd, which is reused while it reports ready.
 */
package com.valrera.android.sdk.mediation.topon;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * The TopOn full-screen video.
 */
public class ATADFullManager extends ATADLoader implements IAdVideoService {
    private static final ATADFullManager INSTANCE = new ATADFullManager();

    public static ATADFullManager getInstance() {
        return INSTANCE;
    }

    @Override
    String adId() {
        return ATAdID.getAdID(ATAdID.FULL_VIDEO);
    }

    @Override
    boolean rewarded() {
        return false;
    }
}
