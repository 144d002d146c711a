package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.WithdrawConfigBean;

/** Stand-in for the reward server SDK: answer to a withdrawal config request. */
public interface WithdrawConfigCallback {
    void onWithdrawConfigGet(WithdrawConfigBean config);
}
