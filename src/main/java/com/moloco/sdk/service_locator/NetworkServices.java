/*
 * Holds the HTTP client, timers and persistent transport as lazies, each built once on first read;
 * the getters cast the cached values to their types.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class NetworkServices {

    @NotNull
    public static final Lazy httpClient = LazyKt.lazy(new NetworkServiceFactory());

    @NotNull
    public static final Lazy sessionTimer = LazyKt.lazy(new a30.b_2(1));

    @NotNull
    public static final Lazy statsTimer = LazyKt.lazy(new a30.c_2(1));

    @NotNull
    public static final Lazy persistentTransport = LazyKt.lazy(new PersistentTransportProvider());

    @NotNull
    public static g20.a_2 getHttpClient() {
        return (g20.a_2) httpClient.getValue();
    }

    /**
     * Used by AnalyticsServiceFactory; reading it creates the transport through
     * PersistentTransportProvider if needed.
     */
    @NotNull
    public static com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport getPersistentTransport() {
        return (com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport) persistentTransport.getValue();
    }
}
