/*
 * Initializer for CoreServices.metricsService; builds a MetricsServiceImpl with no dependencies.
 */
package com.moloco.sdk.service_locator;

public final class SimpleServiceFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return new com.moloco.sdk.internal.services.MetricsServiceImpl();
    }
}
