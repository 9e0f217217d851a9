/*
 * Implements all fourteen Logger2 methods with empty bodies, so callers can keep logging through
 * the interface while nothing is written. No method here calls get() on a lazy message, so lazy
 * text is never produced. Throwables are dropped without their stack traces being formatted. Using
 * this class instead of the formatting logger changes only the output, never the call sites.
 */
package app.messaging;

import androidx.annotation.NonNull;

import analytics.AnalyticsRow;

public final class NoOpLogger implements Logger2 {

    @Override
    public final void warnContextMissing() {
    }

    @Override
    public final void debugMessage(@NonNull String message) {
    }

    @Override
    public final void errorLazy(@NonNull AnalyticsRow<String> message) {
    }

    @Override
    public final void warnThrowable(@NonNull Throwable tr) {
    }

    @Override
    public final void debugTagged(@NonNull Object tag, @NonNull String message) {
    }

    @Override
    public final void debugLazy(@NonNull AnalyticsRow<String> message) {
    }

    @Override
    public final void debugLazyTagged(@NonNull Object tag, @NonNull AnalyticsRow<String> message) {
    }

    @Override
    public final void warnLazyTagged(@NonNull Object tag, @NonNull AnalyticsRow<String> message) {
    }

    @Override
    public final void errorLazyTagged(@NonNull Object tag, @NonNull AnalyticsRow<String> message) {
    }

    @Override
    public final void errorMessage(@NonNull String message) {
    }

    @Override
    public final void warnMessage(@NonNull String message) {
    }

    /**
     * The LazyLogMessage's LazyText is not invoked here.
     */
    @Override
    public final void warnLazyString(@NonNull LazyLogMessage message) {
    }

    @Override
    public final void warnTaggedThrowable(@NonNull Object tag, @NonNull Throwable tr) {
    }

    @Override
    public final void errorThrowable(@NonNull Throwable tr) {
    }
}
