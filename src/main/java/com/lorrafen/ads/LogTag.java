/*
 * String constants that tag the ads module's log lines, one for each area: HTTP, events, SDK,
 * interstitial, rewarded, banner, native and app. The private constructor keeps the holder from
 * being instantiated.
 */
package com.lorrafen.ads;

/**
 * Tags of the ads module's log lines.
 */
public final class LogTag {
    public static final String HTTP = "Ads-HTTP";
    public static final String EVENTS = "Ads-EVENTS";
    public static final String SDK = "Ads-SDK";
    public static final String INTER = "Ads-INTER";
    public static final String REWARDED = "Ads-REWARDED";
    public static final String BANNER = "Ads-BANNER";
    public static final String NATIVE = "Ads-NATIVE";
    public static final String APP = "Ads-APP";

    private LogTag() {
    }
}
