package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.gamemodule.WithdrawResult;

/** Stand-in for the reward server SDK: answer to a withdrawal. */
public interface WithdrawCallback {
    void onWithdrawResult(WithdrawResult result);
}
