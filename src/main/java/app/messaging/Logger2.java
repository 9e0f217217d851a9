/*
 * Declares the logging calls shared by a formatting logger and a do-nothing logger. Debug, error
 * and warn methods take a plain string, a lazily produced string or, for error and warn, a
 * throwable, and some also take a tag object. One more method reports a missing context with no
 * arguments.
 */
package app.messaging;

import androidx.annotation.NonNull;

import analytics.AnalyticsRow;

public interface Logger2 {

    void debugMessage(@NonNull String message);

    void debugTagged(@NonNull Object tag, @NonNull String message);

    void debugLazy(@NonNull AnalyticsRow<String> message);

    void debugLazyTagged(@NonNull Object tag, @NonNull AnalyticsRow<String> message);

    void errorMessage(@NonNull String message);

    void errorThrowable(@NonNull Throwable tr);

    void errorLazy(@NonNull AnalyticsRow<String> message);

    void errorLazyTagged(@NonNull Object tag, @NonNull AnalyticsRow<String> message);

    void warnMessage(@NonNull String message);

    /**
     * Unlike the other lazy variants, this one takes the concrete LazyLogMessage rather than any
     * AnalyticsRow of String.
     */
    void warnLazyString(@NonNull LazyLogMessage message);

    void warnThrowable(@NonNull Throwable tr);

    void warnTaggedThrowable(@NonNull Object tag, @NonNull Throwable tr);

    void warnLazyTagged(@NonNull Object tag, @NonNull AnalyticsRow<String> message);

    void warnContextMissing();
}
