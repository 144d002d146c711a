package com.bytedance.msdk.api.v2;

/** Stand-in for the GroMore ad SDK: the config given at initialize. */
public class GMAdConfig {

    public static class Builder {

        /**
         * This stub ignores the argument; the real builder keeps it.
         */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig();
        }
    }
}
