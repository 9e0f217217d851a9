// Stand-in for the Adjust attribution SDK (not rebuilt): keeps what the app hands it, so a run or a
// test can read it back.
package com.adjust.sdk;

import android.content.Context;

public class Adjust {
    private static String pushToken;

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static String getPushToken() {
        return pushToken;
    }

    /**
     * The SDK is enabled unless the app turns it off.
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * The Adjust device id comes from Adjust's server, which is not here, so none is known.
     */
    public static String getAdid() {
        return null;
    }

    private static AdjustConfig config;
    private static boolean resumed;
    private static final java.util.List<AdjustEvent> trackedEvents = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Starts the SDK with the app's token; events are taken from then on.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static boolean isResumed() {
        return resumed;
    }

    /**
     * Takes a valid event once the SDK is started (the real SDK drops the others with a log line).
     */
    public static void trackEvent(AdjustEvent event) {
        if (config != null && event.isValid()) {
            trackedEvents.add(event);
        }
    }

    /**
     * The events the SDK took, in order (what it would have sent to Adjust's server).
     */
    public static java.util.List<AdjustEvent> getTrackedEvents() {
        return trackedEvents;
    }
}
