/*
 * Holds the shared config service, created once on first getValue() and then reused by
 * ErrorHandlerFactory and MediaRendererProvider.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ConfigServices {
    @NotNull
    public static final Lazy configService = LazyKt.lazy(new ConfigFactory());
}
