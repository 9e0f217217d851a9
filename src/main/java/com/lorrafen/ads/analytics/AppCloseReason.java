package com.lorrafen.ads.analytics;

/**
 * Why the app left the foreground, as the ad_app_closed event reports it.
 */
public enum AppCloseReason {
    CRASH,
    BACK,
    BACKGROUND
}
