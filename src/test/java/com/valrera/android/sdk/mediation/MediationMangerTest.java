/*
 * Exercises MediationManger's choice between two ad backends under Robolectric: GroMore when the
 * account's mediation value is 1, TopOn when it is 0. choose loads an account and resets the
 * cached choice so each case reads it afresh. keptAd inspects or empties the ad a manager holds,
 * and events gathers lines logged under the XSSdk tag. The tests cover splash events, the cached
 * choice picking manager singletons, preloading with and without interstitials, and reading a user
 * label from GroMore's extra info.
 */
package com.valrera.android.sdk.mediation;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.valrera.android.sdk.mediation.msdk.GMADFullManager;
import com.valrera.android.sdk.mediation.msdk.GMADInterstitialManager;
import com.valrera.android.sdk.mediation.msdk.GMADRewardManager;
import com.valrera.android.sdk.mediation.msdk.GMADRewardManager2;
import com.valrera.android.sdk.mediation.topon.ATADFullManager;
import com.valrera.android.sdk.mediation.topon.ATADInterstitialManager;
import com.valrera.android.sdk.mediation.topon.ATADRewardManager;
import com.valrera.android.sdk.mediation.topon.ATADRewardManager2;
import com.valrera.android.sdk.WithdrawActivityTest;
import com.valrera.android.xsbusi.XSBusiSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediationMangerTest {

    /** Loads the default account with the given mediation and hasInterAd, and forgets the cached choice. */
    private static void choose(int mediation, boolean hasInterAd) throws Exception {
        WithdrawActivityTest.load("mediation", mediation, "hasInterAd", hasInterAd);
        // MEDIA_SUPPORT holds the choice read from the account; setting it to -1 makes the next
        // query read the freshly loaded account, since a later load alone leaves the old value in
        // place, as choiceIsReadOnceAndPicksTheManagers expects.
        Field cached = MediationManger.class.getDeclaredField("MEDIA_SUPPORT");
        cached.setAccessible(true);
        cached.setInt(null, -1);
    }

    /** The ad a manager keeps (null when none); clear drops it. */
    private static Object keptAd(Object manager, boolean clear) throws Exception {
        Object kept = null;
        // Looks only at fields the manager's superclass declares; each value is read before it is
        // cleared, so with clear true the ad is both returned and dropped, and when several fields
        // are set the last one met wins.
        for (Field f : manager.getClass().getSuperclass().getDeclaredFields()) {
            f.setAccessible(true);
            if (f.get(manager) != null) kept = f.get(manager);
            if (clear) f.set(manager, null);
        }
        return kept;
    }

    private static List<String> events() {
        List<String> out = new ArrayList<>();
        // ShadowLog keeps every Robolectric log line; only messages under XSSdk are gathered, in
        // logged order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XSSdk")) out.add(item.msg);
        return out;
    }

    @After
    public void tearDown() throws Exception {
        // The extra-info map is static and shared across tests, so a label left here would break
        // the first null check in userFlagReadsRewardVideoLabel.
        GMMediationAdSdk.getGMSDKExtraInfo().clear();
        choose(0, true);
    }

    @Test
    public void splashTakesChosenBackendAndRelaysEvents() throws Exception {
        // Runs GroMore (1) first, then TopOn (0), each with a fresh activity and cleared logs.
        for (int mediation : new int[]{1, 0}) {
            choose(mediation, true);
            ShadowLog.clear();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            List<String> seen = new ArrayList<>();
            MediationManger.showSplashAd(activity, container, new ATSplashAdListener() {
                public void onAdLoaded(boolean isTimeout) { seen.add("loaded"); }
                public void onAdLoadTimeout() { seen.add("timeout"); }
                public void onNoAdError(AdError adError) { seen.add("error"); }
                public void onAdShow(ATAdInfo info) { seen.add("show"); }
                public void onAdClick(ATAdInfo info) { seen.add("click"); }
                public void onAdDismiss(ATAdInfo info, ATSplashAdExtraInfo extra) { seen.add("dismiss"); }
            });
            // The ad SDKs' loadAd reports an error unless their init ran, so one child and no
            // error entry mean the chosen backend was started before the splash loaded.
            assertEquals(1, container.getChildCount());
            // Tapping the placeholder reports a click, removes it, then reports dismissal, giving
            // the order checked next and an empty container.
            container.getChildAt(0).performClick();
            assertEquals(Arrays.asList("loaded", "show", "click", "dismiss"), seen);
            assertEquals(0, container.getChildCount());
            String prefix = mediation == 1 ? "GMSPLASH_" : "ATSPLASH_";
            assertTrue(events().containsAll(Arrays.asList(prefix + "LOAD_START {}", prefix + "SHOW {}", prefix + "LOAD_OVER {}")));
        }
    }

    @Test
    public void choiceIsReadOnceAndPicksTheManagers() throws Exception {
        choose(1, true);
        assertSame(GMADRewardManager.getInstance(), MediationManger.getReward1Instance());
        choose(0, true);
        assertEquals(0, MediationManger.getMediationSupport());
        // The account now says 1, yet the choice must stay 0 because the cached value was not
        // reset.
        XSBusiSdk.loadState(new JSONObject().put("mediation", 1).toString());
        assertEquals(0, MediationManger.getMediationSupport());
        assertSame(ATADRewardManager.getInstance(), MediationManger.getReward1Instance());
        assertSame(ATADRewardManager2.getInstance(), MediationManger.getReward2Instance());
        assertSame(ATADFullManager.getInstance(), MediationManger.getFullInstance());
        assertSame(ATADInterstitialManager.getInstance(), MediationManger.getInterInstance());
    }

    @Test
    public void preLoadLoadsInterstitialOnlyWithHasInterAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object[][] managers = {
                {GMADRewardManager.getInstance(), GMADFullManager.getInstance(), GMADRewardManager2.getInstance(), GMADInterstitialManager.getInstance()},
                {ATADRewardManager.getInstance(), ATADFullManager.getInstance(), ATADRewardManager2.getInstance(), ATADInterstitialManager.getInstance()}};
        for (int mediation : new int[]{1, 0}) {
            Object[] chosen = managers[mediation == 1 ? 0 : 1];
            // Empties every manager of both backends so ads kept from the previous pass cannot
            // satisfy the checks.
            for (Object[] all : managers) for (Object m : all) keptAd(m, true);
            choose(mediation, false);
            MediationManger.adPreLoad(activity);
            // Indexes 0 to 2 are the reward, full-screen and second reward managers; 3 is the
            // interstitial, which stays empty while hasInterAd is false.
            for (int i = 0; i < 3; i++) assertTrue(keptAd(chosen[i], false) != null);
            assertNull(keptAd(chosen[3], false));
            // The other backend's reward manager must stay empty, since only the chosen backend
            // preloads.
            assertNull(keptAd(managers[mediation == 1 ? 1 : 0][0], false));
            choose(mediation, true);
            MediationManger.adPreLoad(activity);
            assertTrue(keptAd(chosen[3], false) != null);
        }
    }

    @Test
    public void userFlagReadsRewardVideoLabel() {
        assertNull(MediationManger.getUserFlag());
        // The label sits at rewardVideo.label_name inside the JSON string stored under gm_usb.
        GMMediationAdSdk.getGMSDKExtraInfo().put("gm_usb", "{\"rewardVideo\":{\"label_name\":\"high_value\"}}");
        assertEquals("high_value", MediationManger.getUserFlag());
        // A value that isn't JSON must yield null rather than an exception.
        GMMediationAdSdk.getGMSDKExtraInfo().put("gm_usb", "not json");
        assertNull(MediationManger.getUserFlag());
    }
}
