/*
 * Names of SDK analytics events; EventsSettings uses each constant's name() as the key that
 * records whether that event was sent.
 */
package com.lorrafen.ads.analytics;

/**
 * List of SDK events.
 */
public enum SdkEvent {

    ad_start_session,
    ad_app_opened,
    ad_app_closed,

    ad_anr,
    ad_crash,
    ad_render_kill,

    ad_app_inBackground,

    ad_screen_time,

    ad_config_loaded,
    ad_firebase_config_loaded,

    ad_fire_avg_time_7d,
    ad_fire_avg_impression_7d,
    ad_fire_avg_click_7d,
    ad_fire_avg_banner_impression_7d,

    ad_ping_10_min,

    ad_screenshot_taken,
}
