package com.lorrafen.ads.analytics;

/**
 * Counters every ad type's logger keeps.
 */
public interface AdEventsLogger {
    void logRequest();

    void logLoaded();

    void logImpression();

    void logNeeded();

    void logNeededCached();

    void logFailed(String errorCode);

    void logClicked();
}
