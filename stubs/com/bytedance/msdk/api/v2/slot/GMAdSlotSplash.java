package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore ad SDK: splash slot settings (the stand-in's ads ignore them). */
public class GMAdSlotSplash {

    /**
     * Setters ignore their arguments here, unlike GroMore's builder, which keeps them in the slot.
     */
    public static class Builder {
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setSplashPreLoad(boolean preLoad) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setSplashButtonType(int type) {
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash();
        }
    }
}
