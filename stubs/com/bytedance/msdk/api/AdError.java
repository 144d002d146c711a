package com.bytedance.msdk.api;

/** Stand-in for the GroMore ad SDK: a load or show error. */
public class AdError {
}
