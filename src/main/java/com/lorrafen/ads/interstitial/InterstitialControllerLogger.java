/*
 * Sends the ad_interstitial_limited analytics event through the shared Analytics instance, with
 * the reason's name and the time in whole seconds.
 */
package com.lorrafen.ads.interstitial;

import androidx.annotation.NonNull;

import com.lorrafen.ads.analytics.AdLimitedReason;
import com.lorrafen.ads.analytics.EventParam;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;

/**
 * Logger for all analytic events.
 */
final class InterstitialControllerLogger {

    @NonNull
    private final Analytics mAnalytics;

    InterstitialControllerLogger() {
        mAnalytics = Analytics.getInstance();
    }

    void logLimited(@NonNull AdLimitedReason reason, long time) {
        // time is in milliseconds and integer division drops the remainder: 45500 is sent as "45".
        Event.newBuilder(InterstitialEvent.ad_interstitial_limited)
                .set(EventParam.reason, reason.name())
                .set(EventParam.time_1s, String.valueOf(time / 1000))
                .build()
                .send(mAnalytics);
    }
}
