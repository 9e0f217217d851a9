/*
 * Lazy initializer whose variant picks one of three unrelated results; SessionServices uses
 * variant 0 for networkCallbacks.
 */
package com.moloco.sdk.service_locator;

import com.inmobi.media.w6_2;

import y50.b1_2;
import y50.s2_2;

public final class MixedServiceFactory implements functions.Function0 {
    // Selects which instance invoke() builds.
    public final int variant;

    public MixedServiceFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Takes the shared analytics and metrics services, so reading networkCallbacks
                // first also creates the analytics service.
                return new com.moloco.sdk.internal.services.NetworkCallbacks((com.moloco.sdk.internal.services.analytics.AnalyticsService) SessionServices.analyticsService.getValue(), CoreServices.getMetricsService());
            case 1:
                return w6_2.d();
            default:
                return new b1_2<>(s2_2.a, rr.h0_2.a_2.a);
        }
    }
}
