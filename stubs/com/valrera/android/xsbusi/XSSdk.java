package com.valrera.android.xsbusi;

import android.util.Log;

/** Stand-in for the reward server SDK: analytics events are only logged. */
public class XSSdk {
    public static void onEvent(String event, String json) {
        Log.i("XSSdk", event + " " + json);
    }
}
