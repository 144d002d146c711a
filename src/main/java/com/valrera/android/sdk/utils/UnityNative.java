package com.valrera.android.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valrera.android.sdk.ValreRaApplication;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import java.util.UUID;

/**
 * The app's side of the account and events.
 */
public class UnityNative {

    /** Whether the account is bound to WeChat. */
    public static boolean hasRegister() {
        return XSBusiSdk.isWXBind();
    }

    public static void onUnRegisterWx() {
        XSBusiSdk.wxUnBind();
    }

    public static String getUserWxName() {
        return XSBusiSdk.getWxName();
    }

    public static String getUserWxAvatar() {
        return XSBusiSdk.getWxAvatar();
    }

    /** The device's analytics id, made on first use and kept in SharedPreferences. */
    public static String getTdid() {
        // Needs mApplication set.
        SharedPreferences sp = ValreRaApplication.mApplication.getSharedPreferences("valrera_sdk", Context.MODE_PRIVATE);
        String tdid = sp.getString("tdid", null);
        // An empty or missing id counts as none. The new UUID is returned at once, while apply
        // writes it in the background.
        if (TextUtils.isEmpty(tdid)) {
            tdid = UUID.randomUUID().toString();
            sp.edit().putString("tdid", tdid).apply();
        }
        return tdid;
    }

    public static void OnEvent(String event) {
        // Every event is sent with an empty JSON object as its parameters.
        XSSdk.onEvent(event, "{}");
    }
}
