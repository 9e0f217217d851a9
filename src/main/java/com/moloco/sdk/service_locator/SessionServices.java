/*
 * Holds session-level services as lazies. Reading lifecycleService builds networkCallbacks, which
 * builds analyticsService, which pulls in the persistent transport and a new events service;
 * errorHandler and ilrdService are not part of that chain.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.error.ErrorReportingService;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class SessionServices {

    @NotNull
    public static final Lazy analyticsService = LazyKt.lazy(new AnalyticsServiceFactory(0));

    @NotNull
    public static final Lazy networkCallbacks = LazyKt.lazy(new MixedServiceFactory(0));

    @NotNull
    public static final Lazy lifecycleService = LazyKt.lazy(new LifecycleServiceFactory(0));

    @NotNull
    public static final Lazy errorHandler = LazyKt.lazy(new ErrorHandlerFactory());

    @NotNull
    public static final Lazy ilrdService = LazyKt.lazy(new IlrdServiceFactory());

    @NotNull
    public static com.moloco.sdk.internal.services.LifecycleService getLifecycleService() {
        return (com.moloco.sdk.internal.services.LifecycleService) lifecycleService.getValue();
    }

    /**
     * Returns the shared ErrorReportingService, creating the config service and error API on first
     * call.
     */
    @NotNull
    public static ErrorReportingService getErrorHandler() {
        return (ErrorReportingService) errorHandler.getValue();
    }
}
