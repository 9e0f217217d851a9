/*
 * Read-only view of the stability settings; empty() returns the builder defaults, with both
 * handlers off, a five-second ANR timeout and no ANR filters.
 */
package com.lorrafen.stability.config;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArraySet;

import crashlyticsconfig.CrashlyticsConfig;

public interface StabilityConfig {
    @NonNull
    static StabilityConfig empty() {
        return new StabilityConfigImpl.Builder().build();
    }

    boolean isSignalHandlerEnabled();

    boolean isAnrHandlerEnabled();

    int getAnrTimeout();

    @NonNull
    CopyOnWriteArraySet<String> getAnrFilter();

    boolean handleAllAnr();

    @NonNull
    CrashlyticsConfig getCrashlyticsConfig();
}
