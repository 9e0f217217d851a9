/*
 * Holds the crash reporter as a lazy, so the reporter and its metrics and transport dependencies
 * are created only on first getValue().
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CrashServices {

    @NotNull
    public static final Lazy crashReporter = LazyKt.lazy(new CrashReporterFactory());
}
