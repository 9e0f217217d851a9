/*
 * Initializer for SessionServices.errorHandler, combining the shared config service with a new
 * ErrorReportingApi into an ErrorReportingServiceImpl.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.api.ErrorReportingApi;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportHolder;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportStore;

public final class ErrorHandlerFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        // The ErrorReportingApi is built per call, but the metrics service and transport store it
        // wraps are the shared lazy instances.
        return new com.moloco.sdk.internal.error.ErrorReportingServiceImpl((com.moloco.sdk.internal.services.config.ConfigService) ConfigServices.configService.getValue(), new ErrorReportingApi(CoreServices.getMetricsService(), (PersistentTransportStore) PersistentTransportHolder.transport.getValue()));
    }
}
