package com.anythink.core.api;

/** Stand-in for the TopOn ad SDK: load result of a reward-video or interstitial ad. */
public interface ATAdLoadListener {
    void onAdLoaded();

    void onAdLoadFailed(AdError error);
}
