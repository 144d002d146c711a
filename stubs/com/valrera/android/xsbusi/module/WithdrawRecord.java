package com.valrera.android.xsbusi.module;

/** Stand-in for the reward server SDK: one withdrawal made. */
public class WithdrawRecord {
    public String date;
    public String amount;
    public String msg;
    public String info;
}
