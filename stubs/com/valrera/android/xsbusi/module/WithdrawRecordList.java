package com.valrera.android.xsbusi.module;

import java.util.List;

/** Stand-in for the reward server SDK: answer to a records request. */
public class WithdrawRecordList {
    public String code;
    public String msg;
    public List<WithdrawRecord> data;
}
