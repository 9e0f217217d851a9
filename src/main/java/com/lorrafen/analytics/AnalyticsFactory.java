/*
 * Builds the default service adapters, keyed by the service names that events are matched against,
 * ready to pass to Analytics.registerConsumer.
 */
package com.lorrafen.analytics;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.PublicApi;
import com.lorrafen.analytics.adjust.AdjustAdapter;
import com.lorrafen.analytics.facebook.FacebookAdapter;
import com.lorrafen.analytics.firebase.FirebaseAdapter;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsFactory {

    private AnalyticsFactory() { }

    @PublicApi
    @NonNull
    public static Map<String, AnalyticsEventConsumer> create(@NonNull Context context) {
        // New adapter instances are built on every call, so each call repeats their constructor
        // setup, such as the Adjust start-up and CSV parse.
        Map<String, AnalyticsEventConsumer> serviceAdapters = new HashMap<>();
        serviceAdapters.put("adjust", new AdjustAdapter(context));
        serviceAdapters.put("firebase", new FirebaseAdapter(context));
        serviceAdapters.put("facebook", new FacebookAdapter(context));
        return serviceAdapters;
    }
}
