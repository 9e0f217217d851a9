/*
 * Base for per-service analytics senders that hold incoming events until the subclass signals
 * readiness through mInitCompletable. Events arrive through onEvent and onConsentEvent into
 * unicast queues, which buffer them until their single subscriber attaches. When init completes,
 * consent events start flowing at once, while regular events also wait for the consent threshold.
 * Each delivered event must pass isEventValid before it reaches sendEvent, and subclasses override
 * both.
 */
package com.lorrafen.analytics;

import androidx.annotation.NonNull;

import com.lorrafen.analytics.event.Event;
import com.lorrafen.analytics.log.AnalyticsLog;
import com.lorrafen.consent.Consent;
import com.lorrafen.consent.state.ConsentState;

import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.UnicastSubject;

public abstract class AnalyticsAdapter implements AnalyticsEventConsumer {

    @NonNull
    private final String mName;
    @NonNull
    private final UnicastSubject<Event> mQueue;
    @NonNull
    private final UnicastSubject<Event> mConsentQueue;

    @NonNull
    protected final CompletableSubject mInitCompletable;

    protected AnalyticsAdapter(@NonNull String name) {
        mName = name;

        mQueue = UnicastSubject.create();
        mConsentQueue = UnicastSubject.create();
        mInitCompletable = CompletableSubject.create();

        // Consent tracking subscribes before regular tracking. On init failure both queues are
        // completed, so later events are ignored rather than buffered forever, and the empty error
        // callback keeps the logged error out of the global RxJava error handler.
        mInitCompletable
                .doOnComplete(this::startConsentTracking)
                .doOnComplete(this::startTracking)
                .doOnError(e -> {
                    AnalyticsLog.e(e.getMessage(), e);
                    mQueue.onComplete();
                    mConsentQueue.onComplete();
                })
                .subscribe(() -> { }, e -> { });
    }

    private void startConsentTracking() {
        mConsentQueue.filter(this::isEventValid)
                .doOnNext(this::sendEvent)
                .subscribe();
    }

    /**
     * take(1) opens the gate on the first qualifying consent value only, after which mQueue is
     * drained no matter how consent changes later.
     */
    private void startTracking() {
        // Regular events are only sent once the consent state reaches 101 or higher
        Consent.asConsentObservable().filter(c -> c >= ConsentState.CONSENT_BASIC).take(1)
                .flatMap(c -> mQueue)
                .filter(this::isEventValid)
                .doOnNext(this::sendEvent)
                .subscribe();
    }

    @Override
    public final void onEvent(@NonNull Event event) {
        // Until tracking starts, events pile up inside the unicast subject, which has no size
        // limit.
        mQueue.onNext(event);
    }

    @Override
    public final void onConsentEvent(@NonNull Event event) {
        mConsentQueue.onNext(event);
    }

    protected void sendEvent(@NonNull Event event) {
        AnalyticsLog.v("Sending event %s to %s", event.getName(), mName);
    }

    /**
     * The default accepts every event, and subclasses narrow it.
     */
    protected boolean isEventValid(@NonNull Event event) {
        return true;
    }
}
