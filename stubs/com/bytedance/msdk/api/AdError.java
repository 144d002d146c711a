package com.bytedance.msdk.api;

/** Stand-in for the GroMore ad SDK: a load or show error with its code and message. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
