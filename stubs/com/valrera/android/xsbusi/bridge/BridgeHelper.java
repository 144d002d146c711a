package com.valrera.android.xsbusi.bridge;

import android.util.Log;

/** Stand-in for the reward server SDK: messages to the host game are only logged. */
public class BridgeHelper {
    private static final BridgeHelper BRIDGE = new BridgeHelper();

    public static BridgeHelper getBridge() {
        return BRIDGE;
    }

    public void XSSdkCallback(String name, String json) {
        Log.i("XSBridge", name + " " + json);
    }
}
