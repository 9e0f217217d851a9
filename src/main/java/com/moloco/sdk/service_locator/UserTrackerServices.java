/*
 * Holds the user tracker store as a lazy, built once on first read and shared through
 * UserTrackerServiceFactory.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class UserTrackerServices {

    @NotNull
    public static final Lazy userTrackerStore = LazyKt.lazy(new UserTrackerStoreFactory(0));
}
