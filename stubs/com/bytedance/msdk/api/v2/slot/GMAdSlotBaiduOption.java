package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore ad SDK: Baidu network options of a slot (none are kept). */
public class GMAdSlotBaiduOption {

    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
