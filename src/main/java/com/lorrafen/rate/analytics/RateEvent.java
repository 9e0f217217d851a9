package com.lorrafen.rate.analytics;

/**
 * Event kinds passed to Event.newBuilder by RateLogger.
 */
public enum RateEvent {
    rate_popup_shown,
    rate_popup_shown_rate,
    rate_popup_shown_later
}
