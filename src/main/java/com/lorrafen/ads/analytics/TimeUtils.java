/*
 * Formats elapsed milliseconds as strings for analytics time parameters, truncating to the grid of
 * a TimeStep. Fractional steps go through getFloatQuantizedTime and print with one decimal; the
 * others go through getLongQuantizedTime as whole numbers.
 */
package com.lorrafen.ads.analytics;

import com.lorrafen.analytics.param.TimeStep;

import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    private static final long HALF_SECOND   =       500L;
    private static final long HUNDRED_MILLIS =      100L;
    private static final long FIVE_SECONDS   =    5_000L;
    private static final long ONE_SECOND     =    1_000L;
    private static final long THIRTY_SECONDS =   30_000L;
    private static final long ONE_MINUTE     =   60_000L;
    private static final long ONE_HOUR       = 3600_000L;

    private static long getLongQuantizedTime(long time, TimeStep step) {
        switch (step) {
            case STEP_1MS:
                break;

            case STEP_1S:
                // Integer division truncates: 1,999 ms gives 1.
                time /= ONE_SECOND;
                break;

            case STEP_5S:
                // Result is in seconds, rounded down to a multiple of five: 12,400 ms gives 2 × 5
                // = 10.
                time /= FIVE_SECONDS;
                time *= 5;
                break;

            case STEP_30S:
                time /= THIRTY_SECONDS;
                time *= 30;
                break;

            case STEP_1M:
                time /= ONE_MINUTE;
                break;

            case STEP_1H:
                time /= ONE_HOUR;
                break;
        }
        return time;
    }

    /**
     * The division is on longs before conversion, so it truncates: 1,250 ms gives 12 × 0.1 = 1.2
     * for STEP_01S and 2 × 0.5 = 1.0 for STEP_05S.
     */
    private static float getFloatQuantizedTime(long time, TimeStep step) {
        float result = time;
        switch (step) {
            case STEP_01S:
                result = time / HUNDRED_MILLIS;
                result *= (0.1f);
                break;

            case STEP_05S:
                result = time / HALF_SECOND;
                result *= (.5f);
                break;
        }
        return result;
    }

    public static String getTimeDelta(long startTime, long endTime, TimeStep step) {
        long delta = 0L;
        // A non-positive start or an end not after it yields 0 instead of a negative delta.
        if (startTime > 0L && endTime > startTime) {
            delta = (endTime - startTime);
        }
        if (step.isFractional()) {
            // Locale.US keeps the decimal separator a dot.
            return String.format(Locale.US, "%.1f", getFloatQuantizedTime(delta, step));
        } else {
            return String.valueOf(getLongQuantizedTime(delta, step));
        }
    }

    public static String getTimeDelta(long time, TimeStep step) {
        if (step.isFractional()) {
            return String.format(Locale.US, "%.1f", getFloatQuantizedTime(time, step));
        } else {
            return String.valueOf(getLongQuantizedTime(time, step));
        }
    }
}
