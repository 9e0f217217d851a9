package com.lorrafen.ads.analytics;

/**
 * Reasons why an ad was limited.
 */
public enum AdLimitedReason {

    /**
     * When no ad was loaded for some time.
     */
    TIME

}
