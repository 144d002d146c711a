/*
 * Holds TopOn app credentials and placement ids. getAdID returns a per-channel placement from the
 * public static maps when one is registered for ChannelTools.getChannel(), and the class default
 * otherwise. The maps start empty and init adds nothing, so getAdID returns the defaults unless
 * other code fills them. The fixed getters never look at the maps.
 */
package com.valrera.android.sdk.mediation.topon;

import com.valrera.android.sdk.utils.ChannelTools;

import java.util.HashMap;

public class ATAdID {

    public static final String APPID = "YOUR_TOPON_APP_ID";
    public static final String APP_SECRET = "YOUR_TOPON_APP_KEY";
    //开屏广告id
    public static final String SPLASH_PLACEMENTID = "b634fb6ac6e8ea";

    private static final String FULL_PLACEMENTID = "b634fb6ab2b89f";
    private static final String INTERSTITIAL_PLACEMENTID ="b634fb6abc6a2d";
    private static final String BANNER_PLACEMENTID = "b6221b271eda6d";
    private static final String REWARD_PLACEMENTID2 = "b634fb6aa89ed4";
    private static final String REWARD_PLACEMENTID = "b634fb6a9ed428";
    private static final String NATIVE_PLACEMENTID = "b6221b270ef682";


    public static final String FULL_VIDEO = "full_video";
    public static final String INTERSTITIAL = "interstitial";
    public static final String NATIVE_AD = "native";
    public static final String BANNER_AD = "banner";
    public static final String REWARD_VIDEO = "reward_video";

    /**
     * Each map is keyed by channel name and holds one ad type's placement ids. A non-null entry
     * overrides the matching default constant in getAdID.
     */
    public static HashMap<String, String> hashMapFull = new HashMap<>();

    public static HashMap<String, String> hashMapReward = new HashMap<>();

    public static HashMap<String, String> hashMapInterstitial = new HashMap<>();

    public static HashMap<String, String> hashMapNative = new HashMap<>();

    public static HashMap<String, String> hashMapBanner = new HashMap<>();

    public static void init() {
    }

    /**
     * adType must be non-null because equals is called on it, and an unrecognized type returns
     * null. For example, getAdID(BANNER_AD) with no hashMapBanner entry for the current channel
     * returns BANNER_PLACEMENTID.
     */
    public static String getAdID(String adType) {
        String channel = ChannelTools.getChannel();
        if(adType.equals(FULL_VIDEO)) {
            // A channel mapped to null is treated the same as a channel with no entry.
            if(hashMapFull.get(channel) == null) {
                return FULL_PLACEMENTID;
            }
            return hashMapFull.get(channel);
        }

        if(adType.equals(REWARD_VIDEO)) {
            if(hashMapReward.get(channel) == null) {
                return REWARD_PLACEMENTID;
            }
            return hashMapReward.get(channel);
        }
        if(adType.equals(INTERSTITIAL)) {
            if(hashMapInterstitial.get(channel) == null) {
                return INTERSTITIAL_PLACEMENTID;
            }
            return hashMapInterstitial.get(channel);
        }
        if(adType.equals(NATIVE_AD)) {
            if(hashMapNative.get(channel) == null) {
                return NATIVE_PLACEMENTID;
            }
            return hashMapNative.get(channel);
        }
        if(adType.equals(BANNER_AD)) {
            if(hashMapBanner.get(channel) == null) {
                return BANNER_PLACEMENTID;
            }
            return hashMapBanner.get(channel);
        }
        return null;
    }

    /**
     * Returns the default reward id even when hashMapReward holds an override for the current
     * channel.
     */
    public static String getRewardAdId() {
        return REWARD_PLACEMENTID;
    }

    public static String getInterAdId() {
        return INTERSTITIAL_PLACEMENTID;
    }


    public static String getReward2AdId() {
        return REWARD_PLACEMENTID2;
    }

}
