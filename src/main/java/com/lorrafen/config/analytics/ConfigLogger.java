/*
 * Reports how long each of three config loads took, each method sending one analytics event
 * through the shared Analytics instance. Every method reads the elapsed-realtime clock, passes the
 * caller's start time and that end time to TimeUtils with the STEP_05S step, and stores the result
 * under time_05s.
 */
package com.lorrafen.config.analytics;

import android.os.SystemClock;
import androidx.annotation.NonNull;

import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.AnalyticsEventConsumer;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.analytics.param.EventParam;
import com.lorrafen.analytics.param.TimeStep;
import com.lorrafen.analytics.param.TimeUtils;

public class ConfigLogger {
    @NonNull
    private final AnalyticsEventConsumer mAnalytics;

    public ConfigLogger() {
        // The consumer is fetched once at construction, so every event from this instance goes to
        // the same consumer.
        this.mAnalytics = Analytics.getInstance();
    }

    public void sendConfigLoaded(long session_time) {
        // session_time should also come from SystemClock.elapsedRealtime, since both readings go
        // into the same delta calculation.
        long end_time = SystemClock.elapsedRealtime();
        Event.newBuilder(ConfigEvent.ad_config_loaded)
                .set(EventParam.time_05s, TimeUtils.getTimeDelta(session_time, end_time, TimeStep.STEP_05S))
                .build().send(mAnalytics);
    }

    public void sendCrossPromoConfigLoaded(long session_time) {
        long end_time = SystemClock.elapsedRealtime();
        Event.newBuilder(ConfigEvent.ad_crosspromo_config_loaded)
                .set(EventParam.time_05s, TimeUtils.getTimeDelta(session_time, end_time, TimeStep.STEP_05S))
                .build().send(mAnalytics);
    }

    public void sendFirebaseConfigLoaded(long session_time) {
        long end_time = SystemClock.elapsedRealtime();
        Event.newBuilder(ConfigEvent.ad_firebase_config_loaded)
                .set(EventParam.time_05s, TimeUtils.getTimeDelta(session_time, end_time, TimeStep.STEP_05S))
                .build().send(mAnalytics);
    }

}
