/*
 * Lazy initializer that builds one of two services depending on variant; SessionServices uses
 * variant 0 for analyticsService.
 */
package com.moloco.sdk.service_locator;

import com.inmobi.media.w6_2;

public final class AnalyticsServiceFactory implements functions.Function0 {
    // Selects which instance invoke() builds.
    public final int variant;

    public AnalyticsServiceFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Builds a fresh EventsService through getEventsService, while the transport and
                // recorder come from shared lazies.
                return new com.moloco.sdk.internal.services.analytics.AnalyticsServiceImpl(NetworkServices.getPersistentTransport(), EventServices.getEventsService(), (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventsRecorder) EventServices.eventsRecorder.getValue());
            default:
                return w6_2.b();
        }
    }
}
