package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore ad SDK: gives the default Baidu option builder. */
public class GMAdOptionUtil {
    public static GMAdSlotBaiduOption.Builder getGMAdSlotBaiduOption() {
        return new GMAdSlotBaiduOption.Builder();
    }
}
