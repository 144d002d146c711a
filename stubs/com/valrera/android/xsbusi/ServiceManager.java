package com.valrera.android.xsbusi;

import com.valrera.android.xsbusi.service.InitConfigService;

/** Stand-in for the reward server SDK: the one service there is, the init config read from the account state. */
public class ServiceManager {
    private static final InitConfigService CONFIG = () -> XSBusiSdk.state().mediation;

    public static <T> T getService(Class<T> cls) {
        return cls.cast(CONFIG);
    }
}
