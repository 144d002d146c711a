/*
 * Singleton TopOn loader for the first reward placement. Returning true from rewarded makes the
 * shared loader build an ATRewardVideoAd and skip reloading while that ad reports ready.
 */
package com.valrera.android.sdk.mediation.topon;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * The TopOn reward video.
 */
public class ATADRewardManager extends ATADLoader implements IAdVideoService {
    private static final ATADRewardManager INSTANCE = new ATADRewardManager();

    public static ATADRewardManager getInstance() {
        return INSTANCE;
    }

    @Override
    String adId() {
        return ATAdID.getAdID(ATAdID.REWARD_VIDEO);
    }

    @Override
    boolean rewarded() {
        return true;
    }
}
