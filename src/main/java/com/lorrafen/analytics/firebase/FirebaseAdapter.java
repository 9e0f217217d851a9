/*
 * Forwards each event's name and data Bundle to the FirebaseAnalytics instance obtained from the
 * given context. The inherited mInitCompletable is completed at the end of the constructor, right
 * after that instance is obtained.
 */
package com.lorrafen.analytics.firebase;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.analytics.AnalyticsAdapter;
import com.lorrafen.analytics.event.Event;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics Adapter from own analytics events for Firebase provider
 */
public class FirebaseAdapter extends AnalyticsAdapter {

    @NonNull
    private final FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseAdapter(@NonNull Context context) {
        super("firebase");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mInitCompletable.onComplete();
    }

    @Override
    protected void sendEvent(@NonNull Event event) {
        // Base implementation runs before the Firebase call.
        super.sendEvent(event);

        //Uses Firebase event procession
        mFirebaseAnalytics.logEvent(event.getName(), event.getData());
    }
}
