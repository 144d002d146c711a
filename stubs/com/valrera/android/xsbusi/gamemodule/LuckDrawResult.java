package com.valrera.android.xsbusi.gamemodule;

/** Stand-in for the reward server SDK: result of a lucky draw (rewardType 1 is cash). */
public class LuckDrawResult {
    public int rewardType;
}
