/*
 * Analytics event names sent when each config source finishes loading.
 */
package com.lorrafen.config.analytics;

enum ConfigEvent {
    ad_config_loaded,
    ad_firebase_config_loaded,
    ad_crosspromo_config_loaded
}
