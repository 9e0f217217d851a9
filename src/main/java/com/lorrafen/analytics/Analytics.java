/*
 * Singleton hub that buffers analytics events in two replay queues, one for regular events and one
 * for consent events, and fans them out to registered consumers. Callers push events through
 * onEvent or onConsentEvent. Each registerConsumer call subscribes a consumer to both queues,
 * keeps only the events that name its service, and delivers them on the computation scheduler.
 * Because the queues replay their latest events, a consumer registered after events were sent
 * still receives up to QUEUE_LENGTH of them from each queue.
 */
package com.lorrafen.analytics;

import androidx.annotation.NonNull;

import com.lorrafen.PublicApi;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.analytics.log.AnalyticsLog;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import java.util.Map;

public class Analytics implements AnalyticsEventConsumer {

    /**
     * Each queue replays at most this many of its newest events to a new subscriber, so the 51st
     * event evicts the first from the replay buffer.
     */
    private static final int QUEUE_LENGTH = 50;

    private static volatile Analytics sInstance;

    @NonNull
    private final ReplaySubject<Event> mEventQueue;
    @NonNull
    private final ReplaySubject<Event> mConsentEventQueue;

    @PublicApi
    @NonNull
    public static Analytics getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check skip the lock once
        // the instance exists, and the recheck inside the lock keeps two racing threads from
        // building two instances.
        if (sInstance == null) {
            synchronized (Analytics.class) {
                if (sInstance == null) {
                    sInstance = new Analytics();
                }
            }
        }
        return sInstance;
    }

    private Analytics() {
        mEventQueue = ReplaySubject.createWithSize(QUEUE_LENGTH);
        mConsentEventQueue = ReplaySubject.createWithSize(QUEUE_LENGTH);
    }

    @PublicApi
    @Override
    public void onEvent(@NonNull Event event) {
        // A Subject must not receive onNext from several threads at once, so pushes into each
        // queue are serialized by locking on that queue.
        synchronized (mEventQueue) {
            AnalyticsLog.v("Register event %s", event);
            mEventQueue.onNext(event);
        }
    }

    @PublicApi
    @Override
    public void onConsentEvent(@NonNull Event event) {
        synchronized (mConsentEventQueue) {
            AnalyticsLog.v("Register event %s", event);
            mConsentEventQueue.onNext(event);
        }
    }

    @PublicApi
    public void registerConsumer(@NonNull Map<String, AnalyticsEventConsumer> serviceAdapters) {
        for (Map.Entry<String, AnalyticsEventConsumer> entry : serviceAdapters.entrySet()) {
            registerConsumer(entry.getKey(), entry.getValue());
        }
    }

    @PublicApi
    public void registerConsumer(@NonNull String serviceName, @NonNull AnalyticsEventConsumer consumer) {
        // Each call adds new subscriptions and never removes old ones, so registering a consumer
        // twice delivers every matching event to it twice.
        mEventQueue.observeOn(Schedulers.computation())
                .filter(event -> event.hasService(serviceName))
                .doOnNext(consumer::onEvent)
                .doOnError(e -> AnalyticsLog.e(e.getMessage(), e))
                .subscribe();

        mConsentEventQueue.observeOn(Schedulers.computation())
                .filter(event -> event.hasService(serviceName))
                .doOnNext(consumer::onConsentEvent)
                .doOnError(e -> AnalyticsLog.e(e.getMessage(), e))
                .subscribe();
    }
}
