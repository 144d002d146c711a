package com.anythink.splashad.api;

/** Stand-in for the TopOn ad SDK: extra info given when a splash ad closes (none is kept). */
public class ATSplashAdExtraInfo {
}
