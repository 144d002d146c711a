package com.anythink.core.api;

/** Stand-in for the TopOn ad SDK: info about a shown ad (none is kept). */
public class ATAdInfo {
}
