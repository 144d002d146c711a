package com.valrera.android.xsbusi.module;

/** Stand-in for the reward server SDK: one withdrawal option and its conditions. */
public class WithdrawItemV3 {
    public int id;
    public String balance;
    public int type;
    public int residue;
    public int daysLogin;
    public int totalDdays;
    public int totalLevel;
    public String tipBar1;
}
