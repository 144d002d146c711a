/*
 * Holds the fixed app key and placement ids for the MSDK network. MediationManger reads ADKEY and
 * SPLASH, and each getter returns its constant directly without consulting hashMapFull or
 * hashMapReward.
 */
package com.valrera.android.sdk.mediation.msdk;

import java.util.HashMap;

public class GMAdID {

    public static final String ADKEY = "YOUR_GM_APP_ID";
    private static final String FULL_PLACEMENTID = "102162117";
    private static final String INTERSTITIAL_PLACEMENTID ="102162174";
    private static final String BANNER_PLACEMENTID = "";
    private static final String REWARD_PLACEMENTID2 = "102162313";
    private static final String REWARD_PLACEMENTID = "102162413";
    private static final String NATIVE_PLACEMENTID = "";
    //开屏广告id
    public static final String SPLASH = "102161825";

    /**
     * Ad-type keys with the same values as those in ATAdID.
     */
    public static final String FULL_VIDEO = "full_video";
    public static final String INTERSTITIAL = "interstitial";
    public static final String NATIVE_AD = "native";
    public static final String BANNER_AD = "banner";
    public static final String REWARD_VIDEO = "reward_video";

    public static HashMap<String, String> hashMapFull = new HashMap<>();

    public static HashMap<String, String> hashMapReward = new HashMap<>();

    public static void init() {

    }

    /**
     * No per-channel lookup here, unlike ATAdID.getAdID.
     */
    public static String getFullAdId() {

        return FULL_PLACEMENTID;
    }

    public static String getRewardAdId() {
        return REWARD_PLACEMENTID;
    }

    public static String getReward2AdId() {
        return REWARD_PLACEMENTID2;
    }

    public static String getInterAdId() {
        return INTERSTITIAL_PLACEMENTID;
    }
}
