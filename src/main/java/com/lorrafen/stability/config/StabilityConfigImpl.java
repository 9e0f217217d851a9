/*
 * Mutable backing for StabilityConfig, filled only through its Builder. The ANR handler counts as
 * enabled only when its flag is set and at least one filter exists, and a filter entry of "*"
 * makes every detected stall match.
 */
package com.lorrafen.stability.config;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import crashlyticsconfig.CrashlyticsConfig;
import crashlyticsconfig.CrashlyticsConfigImpl;

class StabilityConfigImpl implements StabilityConfig {
    private boolean signalHandlerEnabled = false;
    private boolean anrHandlerEnabled = false;
    /**
     * Seconds, as AnrDetector uses it for its debounce window.
     */
    private int anrTimeout = 5;
    @NonNull
    private final CopyOnWriteArraySet<String> anrFilter;
    @NonNull
    private CrashlyticsConfig crashlyticsConfig = new CrashlyticsConfigImpl.Builder().build();

    private StabilityConfigImpl() {
        anrFilter = new CopyOnWriteArraySet<>();
    }

    @Override
    public boolean isSignalHandlerEnabled() {
        return signalHandlerEnabled;
    }

    @Override
    public boolean isAnrHandlerEnabled() {
        // Example: the flag set to true with an empty filter set yields false, so Stability
        // disposes any running watchdog.
        return anrHandlerEnabled && !anrFilter.isEmpty();
    }

    @Override
    public int getAnrTimeout() {
        return anrTimeout;
    }

    @Override
    @NonNull
    public CopyOnWriteArraySet<String> getAnrFilter() {
        // Returns the live set, so a caller adding to it changes this config's filters and its
        // enabled state.
        return anrFilter;
    }

    @Override
    public boolean handleAllAnr() {
        return anrFilter.contains("*");
    }

    @Override
    @NonNull
    public CrashlyticsConfig getCrashlyticsConfig() {
        return crashlyticsConfig;
    }

    @NonNull
    @Override
    public String toString() {
        return "StabilityConfigImpl{" +
                "signalHandlerEnabled=" + signalHandlerEnabled +
                ", anrHandlerEnabled=" + anrHandlerEnabled +
                ", anrTimeout=" + anrTimeout +
                ", anrFilter=" + anrFilter +
                '}';
    }

    static class Builder {
        /**
         * build returns this same instance rather than a copy, so setters called after build still
         * change the config already handed out.
         */
        private StabilityConfigImpl config = new StabilityConfigImpl();

        Builder setSignalHandlerEnabled(boolean enabled) {
            config.signalHandlerEnabled = enabled;
            return this;
        }

        Builder setAnrHandlerEnabled(boolean enabled) {
            config.anrHandlerEnabled = enabled;
            return this;
        }

        Builder setAnrTimeout(int timeout) {
            config.anrTimeout = timeout;
            return this;
        }

        Builder setAnrFilter(@NonNull HashSet<String> filter) {
            // Replaces rather than merges: the previous filters are cleared before the new ones
            // are copied in.
            config.anrFilter.clear();
            config.anrFilter.addAll(filter);
            return this;
        }

        Builder crashlyticsConfig(@NonNull CrashlyticsConfig crashlyticsConfig) {
            config.crashlyticsConfig = crashlyticsConfig;
            return this;
        }

        public StabilityConfigImpl build() {
            return config;
        }
    }
}
