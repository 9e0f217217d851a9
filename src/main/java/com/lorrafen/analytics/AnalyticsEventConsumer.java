/*
 * Receiver contract for the two event kinds, regular and consent, that Analytics fans out to
 * service adapters.
 */
package com.lorrafen.analytics;

import androidx.annotation.NonNull;

import com.lorrafen.analytics.event.Event;

public interface AnalyticsEventConsumer {
    void onEvent(@NonNull Event event);
    void onConsentEvent(@NonNull Event event);
}
