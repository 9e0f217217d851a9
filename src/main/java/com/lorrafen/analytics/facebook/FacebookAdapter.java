/*
 * Forwards events to the Facebook app events logger once the Facebook SDK reports it is
 * initialized. The constructor checks FacebookSdk.isInitialized on the main thread, once at once
 * and then every 500 ms, and stops at the first true result. On that result it creates the logger
 * and completes the inherited mInitCompletable. sendEvent runs the base implementation first, then
 * logs the event's name and data Bundle.
 */
package com.lorrafen.analytics.facebook;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.analytics.AnalyticsAdapter;
import com.lorrafen.analytics.event.Event;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Analytics Adapter from own analytics events for Facebook provider
 */
public class FacebookAdapter extends AnalyticsAdapter {
    /**
     * Stays null until the constructor's polling finds the SDK initialized; it is assigned on the
     * main thread.
     */
    @Nullable
    private AppEventsLogger mLogger;

    @NonNull
    private final Context mContext;

    public FacebookAdapter(@NonNull Context context) {
        super("facebook");
        mContext = context;

        //wait for FacebookSdk.isInitialized
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .startWith(0L)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(tick -> FacebookSdk.isInitialized())
                .take(1)
                .ignoreElements()
                .doOnComplete(() -> {
                    mLogger = AppEventsLogger.newLogger(mContext);
                    // Completion is signalled only after mLogger is assigned.
                    mInitCompletable.onComplete();
                })
                .subscribe();
    }

    @Override
    protected void sendEvent(@NonNull Event event) {
        super.sendEvent(event);

        //Uses Facebook app event procession
        mLogger.logEvent(event.getName(), event.getData());
    }
}
