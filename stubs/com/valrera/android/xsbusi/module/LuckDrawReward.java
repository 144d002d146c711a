package com.valrera.android.xsbusi.module;

/** Stand-in for the reward server SDK: a lucky-withdraw reward and when it expires (ms). */
public class LuckDrawReward {
    public long expireTimeStamp;
    public String rewardValue;
}
