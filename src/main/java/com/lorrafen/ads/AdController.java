package com.lorrafen.ads;

import androidx.annotation.NonNull;

import com.lorrafen.analytics.event.Event;
import com.lorrafen.rx.Optional;

/**
 * Controller of some ad type.
 */
public interface AdController {

    /**
     * Re-caches the ad.
     */
    void reCache();

    /**
     * Network info of the showing ad.
     * @return current network info
     */
    @NonNull
    Optional<Event> getShowingCreativeInfo();

    /**
     * Timeout for the next attempt.
     * @param succeeded - did last request succeed
     * @return timeout
     */
    long getRetryTimeout(boolean succeeded);
}
