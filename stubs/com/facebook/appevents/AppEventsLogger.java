// Stand-in for the Facebook SDK's app events logger (not rebuilt): keeps each logged event, so a
// run or a test can read back what would have been sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
    private static final List<Map.Entry<String, Bundle>> loggedEvents = new CopyOnWriteArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        loggedEvents.add(new AbstractMap.SimpleEntry<>(eventName, parameters == null ? null : new Bundle(parameters)));
    }

    public static List<Map.Entry<String, Bundle>> getLoggedEvents() {
        return loggedEvents;
    }
}
