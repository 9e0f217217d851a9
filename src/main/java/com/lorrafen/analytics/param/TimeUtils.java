/*
 * Turns a duration in milliseconds into a string rounded down to a TimeStep, for use as an event
 * param value. Fractional steps go through getFloatQuantizedTime and are formatted with one
 * decimal in Locale.US. Other steps go through getLongQuantizedTime and print an integer.
 */
package com.lorrafen.analytics.param;

import java.util.Locale;

/**
 * Time utils for quantization of user actions
 */
public final class TimeUtils {

    private static final long HUNDRED_MILLIS = 100;
    private static final long HALF_SECOND = 500;
    private static final long ONE_SECOND = 1000;
    private static final long FIVE_SECONDS = 5000;
    private static final long THIRTY_SECONDS = 30000;
    private static final long ONE_MINUTE = 60000;
    private static final long ONE_HOUR = 3600000;

    private TimeUtils() {
    }

    /**
     * Integer division floors. For 67,000 ms, STEP_5S gives 65, STEP_30S gives 60 and STEP_1M
     * gives 1. STEP_1MS and the fractional steps fall to the default and return raw millis.
     */
    private static long getLongQuantizedTime(final long millis, final TimeStep step) {
        switch (step) {
            case STEP_1S:
                return millis / ONE_SECOND;
            case STEP_5S:
                return (millis / FIVE_SECONDS) * 5;
            case STEP_30S:
                return (millis / THIRTY_SECONDS) * 30;
            case STEP_1M:
                return millis / ONE_MINUTE;
            case STEP_1H:
                return millis / ONE_HOUR;
            default:
                return millis;
        }
    }

    /**
     * For 1,270 ms, STEP_01S gives 12 * 0.1 = 1.2 and STEP_05S gives 2 * 0.5 = 1.0. Non-fractional
     * steps return raw millis.
     */
    private static float getFloatQuantizedTime(final long millis, final TimeStep step) {
        switch (step) {
            case STEP_01S:
                return (millis / HUNDRED_MILLIS) * 0.1f;
            case STEP_05S:
                return (millis / HALF_SECOND) * 0.5f;
            default:
                return millis;
        }
    }

    public static String getTimeDelta(final long startMillis, final long endMillis, final TimeStep step) {
        // Stays 0 unless start is positive and end is after it, so unset or reversed timestamps
        // give "0" or "0.0".
        long deltaMillis = 0;
        if (startMillis > 0 && endMillis > startMillis)
            deltaMillis = endMillis - startMillis;
        if (step.isFractional())
            return String.format(Locale.US, "%.1f", getFloatQuantizedTime(deltaMillis, step));
        return String.valueOf(getLongQuantizedTime(deltaMillis, step));
    }

    /**
     * No clamping here. A negative value passes through, and integer division truncates it toward
     * zero.
     */
    public static String getTimeDelta(final long millis, final TimeStep step) {
        if (step.isFractional())
            return String.format(Locale.US, "%.1f", getFloatQuantizedTime(millis, step));
        return String.valueOf(getLongQuantizedTime(millis, step));
    }
}
