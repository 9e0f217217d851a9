// Stand-in for Fabric Crashlytics (retired, not served by Maven Central): what would be sent as a
// crash report is written to the log under the tag "Crashlytics" instead.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static final String TAG = "Crashlytics";

    private static final Crashlytics INSTANCE = new Crashlytics();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, TAG, tag + ": " + msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal: " + throwable, throwable);
    }
}
