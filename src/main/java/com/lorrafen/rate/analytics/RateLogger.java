/*
 * Builds and sends one analytics event per RateEvent, attaching the rate count and view counters
 * from two RateSettings, the app version and the config version. The counters are read at send
 * time, so each event carries the stored values of that moment. The Analytics singleton is fetched
 * once, in the constructor.
 */
package com.lorrafen.rate.analytics;

import androidx.annotation.NonNull;

import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.analytics.param.EventParam;
import com.lorrafen.rate.config.RateConfig;
import com.lorrafen.rate.settings.RateSettings;

public final class RateLogger {

    @NonNull
    private final RateSettings mSettings;
    /**
     * Read only for the viewCount_ver parameter; mSettings supplies both count and viewCount.
     */
    @NonNull
    private final RateSettings mVerSettings;
    @NonNull
    private final RateConfig mRateConfig;
    @NonNull
    private final String mAppVersion;
    @NonNull
    private final Analytics mAnalytics;

    public RateLogger(@NonNull RateSettings settings,
                      @NonNull RateSettings verSettings,
                      @NonNull RateConfig rateConfig,
                      @NonNull String appVersion) {
        mSettings = settings;
        mVerSettings = verSettings;
        mRateConfig = rateConfig;
        mAppVersion = appVersion;
        mAnalytics = Analytics.getInstance();
    }

    public void logRateEvent(@NonNull RateEvent event) {
        // Every parameter goes out as a string, e.g. config version 1 is sent as id "1".
        Event.newBuilder(event)
                .set(EventParam.count, String.valueOf(mSettings.getRateCount()))
                .set(EventParam.ver, mAppVersion)
                .set(EventParam.id, String.valueOf(mRateConfig.getVersion()))
                .set(EventParam.viewCount, String.valueOf(mSettings.getRateViewCount()))
                .set(EventParam.viewCount_ver, String.valueOf(mVerSettings.getRateViewCount()))
                .build()
                .send(mAnalytics);
    }
}
