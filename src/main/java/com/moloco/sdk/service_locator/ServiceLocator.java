/*
 * Holds Android-context-backed services as lazies, each built once on first read and then shared;
 * other holders and factories read them directly or through the typed getters.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.services.ConnectionInfoService;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ServiceLocator {
    /**
     * Built by StorageServiceFactory as a DeviceInfoServiceImpl.
     */
    @NotNull
    public static final Lazy deviceInfo = LazyKt.lazy(new StorageServiceFactory());

    /**
     * Built by ContextSessionFactory as a ConnectionInfoServiceImpl.
     */
    @NotNull
    public static final Lazy connectionInfo = LazyKt.lazy(new ContextSessionFactory());

    /**
     * Built by ContextTimerFactory as a ProcessStateService.
     */
    @NotNull
    public static final Lazy processState = LazyKt.lazy(new ContextTimerFactory());

    /**
     * Built by ContextPreferencesFactory as a NetworkMonitorServiceImpl.
     */
    @NotNull
    public static final Lazy networkMonitor = LazyKt.lazy(new ContextPreferencesFactory());

    /**
     * Built by ContextAppStateFactory as an AppStorageService.
     */
    @NotNull
    public static final Lazy storage = LazyKt.lazy(new ContextAppStateFactory());

    @NotNull
    public static final Lazy dispatcher = LazyKt.lazy(new androidx.compose.runtime.tooling.b_2(1));

    @NotNull
    public static final Lazy scope = LazyKt.lazy(new androidx.compose.runtime.tooling.c_2(1));

    @NotNull
    public static ConnectionInfoService getConnectionInfo() {
        return (ConnectionInfoService) connectionInfo.getValue();
    }

    @NotNull
    public static com.moloco.sdk.internal.services.DeviceInfoService getDeviceInfo() {
        return (com.moloco.sdk.internal.services.DeviceInfoService) deviceInfo.getValue();
    }
}
