/*
 * Routes ad requests to one of two mediation SDKs, the bytedance MSDK (GM classes) or AnyThink
 * (TopOn, AT classes), using a mediation value read from InitConfigService and cached in
 * MEDIA_SUPPORT. initMediation starts both SDKs whichever one is chosen. showSplashAd, adPreLoad
 * and the get*Instance factories then branch on getMediationSupport: 1 selects MSDK and every
 * other value selects TopOn. MSDK splash events are forwarded to the caller's ATSplashAdListener,
 * so callers handle both networks through one listener type. getUserFlag reads a reward-video
 * label from MSDK's extra info.
 */
package com.valrera.android.sdk.mediation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.valrera.android.sdk.mediation.msdk.GMADFullManager;
import com.valrera.android.sdk.mediation.msdk.GMADInterstitialManager;
import com.valrera.android.sdk.mediation.msdk.GMADRewardManager;
import com.valrera.android.sdk.mediation.msdk.GMADRewardManager2;
import com.valrera.android.sdk.mediation.msdk.GMAdID;
import com.valrera.android.sdk.mediation.topon.ATADFullManager;
import com.valrera.android.sdk.mediation.topon.ATADInterstitialManager;
import com.valrera.android.sdk.mediation.topon.ATADRewardManager;
import com.valrera.android.sdk.mediation.topon.ATADRewardManager2;
import com.valrera.android.sdk.mediation.topon.ATAdID;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.UtilsHelper;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.service.InitConfigService;

import org.json.JSONObject;

import java.util.Map;

public class MediationManger {


    /**
     * Cached mediation choice. -1 means not yet read, so getMediationSupport asks the service
     * again on each call until it returns something else.
     */
    private static int MEDIA_SUPPORT = -1;
    private static final int MEDIATION_SUPPORT_TOPON = 0;
    private static final int MEDIATION_SUPPORT_MSDK = 1;

    /**
     * -1表示未获取成功，0表示ATAd，1表示GMAd
     */
    public static int getMediationSupport(){
        // Only -1 triggers a lookup. Once the service returns 0, 1 or any other value, that value
        // is kept for the life of the process, and later config changes are not seen.
        if(MEDIA_SUPPORT == -1){
            MEDIA_SUPPORT = ServiceManager.getService(InitConfigService.class).getMediation();
        }
        return MEDIA_SUPPORT;
    }

    //MSDK
    //配置好应用的_id和_name
    public static void initMediation(Context context) {
        // MSDK config takes the app id from GMAdID.ADKEY and the app name resolved from the given
        // context.
        GMAdConfig gmAdConfig = new GMAdConfig.Builder()
                .setAppId(GMAdID.ADKEY)
                .setAppName(UtilsHelper.getAppName(context))
                .build();
        // MSDK receives the application context, while ATSDK.init below receives the context
        // exactly as passed in.
        GMMediationAdSdk.initialize(context.getApplicationContext(), gmAdConfig);
        ATSDK.init(context,ATAdID.APPID,ATAdID.APP_SECRET);

    }

    // 显示开屏广告
    public static void showSplashAd(final Activity activity, final ViewGroup container, final ATSplashAdListener listener) {

        // Any value other than MEDIATION_SUPPORT_MSDK, including an unread -1, takes the TopOn
        // branch below.
        if(getMediationSupport() == MEDIATION_SUPPORT_MSDK){


            // Declared final so the load callback below can call showAd on this same object.
            final GMSplashAd gmSplashAd = new GMSplashAd(activity, GMAdID.SPLASH); // 此参数为开屏id ，代码位id

            // Requests a 1080x1920 image, enables splash preload, leaves sound on and sets a 5000
            // ms load timeout.
            GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                    .setImageAdSize(1080, 1920)
                    .setSplashPreLoad(true)
                    .setMuted(false)
                    .setTimeOut(5000)
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setSplashButtonType(1)
                    .setDownloadType(1)
                    .build();
            // Each MSDK event is forwarded with null ad info. Skip and dismiss both become
            // onAdDismiss, and a show failure is reported the same way as a load failure, through
            // onNoAdError.
            gmSplashAd.setAdSplashListener(new GMSplashAdListener() {
                @Override
                public void onAdClicked() {
                    listener.onAdClick(null);
                }

                @Override
                public void onAdShow() {
                    listener.onAdShow(null);
                    UnityNative.OnEvent("GMSPLASH_SHOW");
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    listener.onNoAdError(null);
                }

                @Override
                public void onAdSkip() {
                    listener.onAdDismiss(null,null);
                }

                @Override
                public void onAdDismiss() {
                    listener.onAdDismiss(null,null);
                }
            });
            // These UnityNative events report load start, load finish and show for each network to
            // the Unity side.
            UnityNative.OnEvent("GMSPLASH_LOAD_START");
            gmSplashAd.loadAd(adSlot, new GMSplashAdLoadCallback() {
                @Override
                public void onSplashAdLoadFail(AdError adError) {
                    listener.onNoAdError(null);
                }

                @Override
                public void onSplashAdLoadSuccess() {
                    // Load success reports onAdLoaded(false), meaning not timed out, and then
                    // shows the ad straight into the given container.
                    listener.onAdLoaded(false);
                    gmSplashAd.showAd(container);
                    UnityNative.OnEvent("GMSPLASH_LOAD_OVER");
                }

                @Override
                public void onAdLoadTimeout() {
                    listener.onAdLoadTimeout();
                }
            });
        }else{
            final ATSplashWrapper splashWrapper = new ATSplashWrapper();
            final ATSplashAd atSplashAd = new ATSplashAd(activity, ATAdID.SPLASH_PLACEMENTID, new ATSplashAdListener() {
                @Override
                public void onAdLoaded(boolean isTimeout) {
                    // Only show the ad when it was loaded within the timeout.
                    if (!isTimeout) {
                        listener.onAdLoaded(isTimeout);
                        // Safe only because splashWrapper.splashAd is set below, before loadAd
                        // starts and before any callback can fire.
                        splashWrapper.splashAd.show(activity, container);
                    }
                    // The load-over event is sent whether or not the load timed out. On timeout
                    // the caller gets no onAdLoaded and nothing is shown.
                    UnityNative.OnEvent("ATSPLASH_LOAD_OVER");
                }

                @Override
                public void onAdLoadTimeout() {
                    // An ad load timed out.
                    listener.onAdLoadTimeout();
                }

                @Override
                public void onNoAdError(com.anythink.core.api.AdError adError) {
                    // Failed to load the ad.
                    listener.onNoAdError(adError);
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {
                    // The ad has been shown.
                    listener.onAdShow(atAdInfo);
                    UnityNative.OnEvent("ATSPLASH_SHOW");
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                    // The ad has been clicked.
                    listener.onAdClick(atAdInfo);
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                    // This callback occurs when the ad is about to be closed.
                    listener.onAdDismiss(atAdInfo,null);

                }

            });
        splashWrapper.splashAd = atSplashAd;
        // Load and show the ad
        if (atSplashAd.isAdReady()) {
            // An ad the SDK already holds is shown at once and no new load starts. Otherwise
            // loadAd begins one, and onAdLoaded above shows it.
            atSplashAd.show(activity, container);
        } else {
            atSplashAd.loadAd();
        }
        UnityNative.OnEvent("ATSPLASH_LOAD_START");

        }


    }

    /**
     * Mutable holder that gives the anonymous listener a way to reach the ATSplashAd created by
     * the same constructor call, because a local variable cannot be referenced inside its own
     * initializer.
     */
    private static class ATSplashWrapper{
        public ATSplashAd splashAd;
    }

    /**
     * 预缓存广告数据
     * @param activity
     */
    public static void adPreLoad(Activity activity) {

        // Preloads both rewarded placements and the full-screen ad on the active network, and the
        // interstitial only when XSBusiSdk.hasInterAd() is true.
        if(getMediationSupport() == MEDIATION_SUPPORT_MSDK){

            // MSDK managers are called with null, null, false instead of the activity that the
            // TopOn managers receive.
            GMADRewardManager.getInstance().loadRewardAd(null, null, false);
            GMADFullManager.getInstance().loadRewardAd(null, null, false);
            GMADRewardManager2.getInstance().loadRewardAd(null, null, false);
            if(XSBusiSdk.hasInterAd()){
                GMADInterstitialManager.getInstance().loadRewardAd(null, null, false);
            }
        }else{

            ATADRewardManager.getInstance().loadRewardAd(activity, null);
            ATADFullManager.getInstance().loadRewardAd(activity, null);
            ATADRewardManager2.getInstance().loadRewardAd(activity, null);
            if(XSBusiSdk.hasInterAd()){
                ATADInterstitialManager.getInstance().loadRewardAd(activity, null);
            }

        }

    }


    /**
     * Each factory returns the singleton of the active network behind a shared interface, so
     * callers need not know which network is in use.
     */
    public static IAdVideoService getReward1Instance(){
        if(getMediationSupport() == MEDIATION_SUPPORT_MSDK){
            return GMADRewardManager.getInstance();
        }else{
            return ATADRewardManager.getInstance();
        }
    }

    public static IAdVideoService getReward2Instance(){
        if(getMediationSupport() == MEDIATION_SUPPORT_MSDK){
            return GMADRewardManager2.getInstance();
        }else{
            return ATADRewardManager2.getInstance();
        }
    }

    public static IAdInterService getInterInstance(){
        if(getMediationSupport() == MEDIATION_SUPPORT_MSDK){
            return GMADInterstitialManager.getInstance();
        }else{
            return ATADInterstitialManager.getInstance();
        }
    }

    public static IAdVideoService getFullInstance(){
        if(getMediationSupport() == MEDIATION_SUPPORT_MSDK){
            return GMADFullManager.getInstance();
        }else{
            return ATADFullManager.getInstance();
        }
    }

    /**
     * Returns label_name from the rewardVideo object inside the JSON string stored under gm_usb in
     * MSDK extra info. For example, {"rewardVideo":{"label_name":"x"}} yields "x".
     */
    public static String getUserFlag(){
        try {
            Map<String, Object> map = GMMediationAdSdk.getGMSDKExtraInfo(); // 从SDK内部获取用户的标签信息
            if(map != null){
                Object obj = map.get("gm_usb");
                if(obj != null){
                    // A value that is not a String throws ClassCastException, which the catch
                    // below absorbs, so the method returns null.
                    String v = (String) obj;
                    if(!TextUtils.isEmpty(v)){
                        JSONObject json = new JSONObject(v);
                        JSONObject label = json.optJSONObject("rewardVideo");
                        if(label != null){
                            // optString yields an empty string, not null, when label_name is
                            // missing.
                            return label.optString("label_name");
                        }
                    }
                }
            }
        }catch (Exception e){
        }
       // Reached for a missing map, a missing or empty gm_usb value, unparsable JSON, a missing
       // rewardVideo object or any thrown exception.
       return null;
    }



}
