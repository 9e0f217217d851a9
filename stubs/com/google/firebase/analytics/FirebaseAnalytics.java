// Stand-in for Firebase Analytics (not rebuilt): keeps each logged event, so a run or a test can
// read back what would have been sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<Map.Entry<String, Bundle>> loggedEvents = new CopyOnWriteArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new AbstractMap.SimpleEntry<>(name, params == null ? null : new Bundle(params)));
    }

    public List<Map.Entry<String, Bundle>> getLoggedEvents() {
        return loggedEvents;
    }
}
