/*
 * Holds SDK initialization objects: lazies for the init service, init manager and init gateway,
 * plus the current SDK instance.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class SdkHolder {

    @NotNull
    public static final SdkHolder INSTANCE = new SdkHolder();

    @NotNull
    public static final Lazy initService = LazyKt.lazy(new InitServiceFactory());

    @NotNull
    public static final Lazy initManager = LazyKt.lazy(new InitManagerFactory());

    @NotNull
    public static final Lazy initGateway = LazyKt.lazy(new InitServiceProvider());

    /**
     * Volatile so a value set on one thread is seen by others; null until something assigns it.
     */
    @Nullable
    public static volatile com.moloco.sdk.internal.SdkInstance sdk;
}
