/*
 * Singleton GroMore loader for the full-screen placement; returning false from rewarded makes the
 * shared loader create a GMInterstitialFullAd.
 */
package com.valrera.android.sdk.mediation.msdk;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * The GroMore full-screen video.
 */
public class GMADFullManager extends GMADLoader implements IAdVideoService {
    private static final GMADFullManager INSTANCE = new GMADFullManager();

    public static GMADFullManager getInstance() {
        return INSTANCE;
    }

    @Override
    String adId() {
        return GMAdID.getFullAdId();
    }

    @Override
    boolean rewarded() {
        return false;
    }
}
