package com.valrera.android.sdk.mediation;

/**
 * An interstitial ad manager of the chosen mediation.
 */
public interface IAdInterService {
}
