/*
 * Singleton GroMore loader for the first reward placement. Returning true from rewarded makes the
 * shared loader build and keep a GMRewardAd, cached apart from the second reward manager's.
 */
package com.valrera.android.sdk.mediation.msdk;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * The GroMore reward video.
 */
public class GMADRewardManager extends GMADLoader implements IAdVideoService {
    private static final GMADRewardManager INSTANCE = new GMADRewardManager();

    public static GMADRewardManager getInstance() {
        return INSTANCE;
    }

    @Override
    String adId() {
        return GMAdID.getRewardAdId();
    }

    @Override
    boolean rewarded() {
        return true;
    }
}
