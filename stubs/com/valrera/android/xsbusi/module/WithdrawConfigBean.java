package com.valrera.android.xsbusi.module;

import java.util.List;

/** Stand-in for the reward server SDK: the withdrawal options with the account's level and the tip bar lines. */
public class WithdrawConfigBean {
    public List<WithdrawItemV3> withdrawConfigs;
    public String[] tipBarList;
    public int level;
}
