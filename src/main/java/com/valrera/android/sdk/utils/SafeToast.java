package com.valrera.android.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast that may be asked for from any thread: off the main thread it is posted to it.
 */
public class SafeToast {

    public static void show(Context context, String msg, int duration) {
        // On the main thread the toast shows at once. Elsewhere it is posted and shows after
        // current main-thread work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, duration).show());
        }
    }
}
