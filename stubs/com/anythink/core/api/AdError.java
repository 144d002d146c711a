package com.anythink.core.api;

/** Stand-in for the TopOn ad SDK: a load error. */
public class AdError {
}
