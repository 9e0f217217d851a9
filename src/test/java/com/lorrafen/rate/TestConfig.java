package com.lorrafen.rate;

import androidx.annotation.NonNull;

import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.AnalyticsEventConsumer;
import com.lorrafen.analytics.event.Event;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores a config where the config module keeps the server's answer, and lists analytics events.
 */
public final class TestConfig {

    public static final String CONFIG = "config";
    public static final String CROSS_PROMO_CONFIG = "config_crosspromo";

    public static void store(String key, String json) throws InterruptedException {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.lorrafen.consent.CONFIG_SETTINGS", Context.MODE_PRIVATE)
                .edit().putString(key, json).apply();
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Names of the analytics events sent, as an analytics service receives them. */
    public static List<String> events() {
        return events("test");
    }

    /** Names of the analytics events sent to the given service. */
    public static List<String> events(String service) {
        List<String> names = Collections.synchronizedList(new ArrayList<>());
        Analytics.getInstance().registerConsumer(service, new AnalyticsEventConsumer() {
            @Override
            public void onEvent(@NonNull Event event) {
                names.add(event.getName());
            }

            @Override
            public void onConsentEvent(@NonNull Event event) {
            }
        });
        return names;
    }
}
