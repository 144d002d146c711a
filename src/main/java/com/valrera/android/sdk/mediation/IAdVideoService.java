package com.valrera.android.sdk.mediation;

/**
 * A video ad manager (reward or full-screen) of the chosen mediation.
 */
public interface IAdVideoService {
}
