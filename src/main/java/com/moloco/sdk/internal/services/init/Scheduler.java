package com.moloco.sdk.internal.services.init;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Entry points for scheduling init attempts; the nullable Unit return signals only completion and
 * carries no result.
 */
public interface Scheduler {

    /**
     * @param scheduleParams - parameters for the requests
     * @param attemptNumber - to track which attempt number is currently scheduled
     */
    @Nullable
    Unit scheduleWithParams(@NotNull ScheduleParams scheduleParams, long attemptNumber);

    /**
     * Schedules the initialisation of the service with a given backoff delay
     * @param backoffMillis
     */
    @Nullable
    Unit schedule(long backoffMillis);
}
