/*
 * Holds only a callback type, through which a WeChat bind reports success or an error message.
 */
package com.valrera.android.sdk.utils;

/**
 * WeChat sign-in results.
 */
public class WxHandler {

    public interface WXLoginResultCallback {
        void onWxBindSuccess();

        void onWxBindError(String errorMsg);
    }
}
