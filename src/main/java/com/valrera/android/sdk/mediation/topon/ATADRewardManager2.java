/*
 * Singleton TopOn loader for the second reward placement. Its id comes from a dedicated getter,
 * and its ad is cached apart from the first reward manager's.
 */
package com.valrera.android.sdk.mediation.topon;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * The TopOn second reward video.
 */
public class ATADRewardManager2 extends ATADLoader implements IAdVideoService {
    private static final ATADRewardManager2 INSTANCE = new ATADRewardManager2();

    public static ATADRewardManager2 getInstance() {
        return INSTANCE;
    }

    @Override
    String adId() {
        return ATAdID.getReward2AdId();
    }

    @Override
    boolean rewarded() {
        return true;
    }
}
