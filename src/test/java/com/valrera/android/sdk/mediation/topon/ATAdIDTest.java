/*
 * Checks how ATAdID.getAdID picks an ad id: the "official" entry in a type's override map wins
 * over other channels' entries, a type without an override falls back to its built-in id, and an
 * unknown type gives null. tearDown empties both static maps so overrides don't leak between
 * tests.
 */
package com.valrera.android.sdk.mediation.topon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ATAdIDTest {

    @After
    public void tearDown() {
        ATAdID.hashMapFull.clear();
        ATAdID.hashMapReward.clear();
    }

    @Test
    public void channelOverrideWinsElseBuiltInElseNull() {
        ATAdID.hashMapFull.put("official", "full_official");
        ATAdID.hashMapFull.put("other", "full_other");
        assertEquals("full_official", ATAdID.getAdID(ATAdID.FULL_VIDEO));
        assertEquals("b634fb6a9ed428", ATAdID.getAdID(ATAdID.REWARD_VIDEO));
        ATAdID.hashMapReward.put("official", "reward_official");
        assertEquals("reward_official", ATAdID.getAdID(ATAdID.REWARD_VIDEO));
        assertEquals("b634fb6abc6a2d", ATAdID.getAdID(ATAdID.INTERSTITIAL));
        assertNull(ATAdID.getAdID("unknown"));
    }
}
