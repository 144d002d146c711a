package com.valrera.android.xsbusi.gamemodule;

/** Stand-in for the reward server SDK: result of a withdrawal ("0" is success). */
public class WithdrawResult {
    public String code;
    public String msg;
    public boolean refresh;
}
