package com.valrera.android.xsbusi.service;

/** Stand-in for the reward server SDK: the init config (0 TopOn, 1 GroMore). */
public interface InitConfigService {
    int getMediation();
}
