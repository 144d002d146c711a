/*
 * Singleton GroMore loader for the second reward placement. Because each instance keeps its own
 * ad, it can hold a ready reward ad alongside the first manager's.
 */
package com.valrera.android.sdk.mediation.msdk;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * The GroMore second reward video.
 */
public class GMADRewardManager2 extends GMADLoader implements IAdVideoService {
    private static final GMADRewardManager2 INSTANCE = new GMADRewardManager2();

    public static GMADRewardManager2 getInstance() {
        return INSTANCE;
    }

    @Override
    String adId() {
        return GMAdID.getReward2AdId();
    }

    @Override
    boolean rewarded() {
        return true;
    }
}
