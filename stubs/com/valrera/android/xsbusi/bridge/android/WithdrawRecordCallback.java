package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.WithdrawRecordList;

/** Stand-in for the reward server SDK: answer to a withdrawal records request. */
public interface WithdrawRecordCallback {
    void onWithdrawRecordResult(WithdrawRecordList result);
}
