package com.lorrafen.consent.analytics;

/**
 * Event names the web privacy settings page sends through action://event.
 */
public enum ConsentEvent {
    gdpr_settings_delete_yes,
    gdpr_settings_oops
}
