/*
 * Derives a foreground or background state from activity events and publishes each change. The
 * constructor subscribes to the activity tracker and ignores events that arrive while an activity
 * is changing configuration. It switches to FOREGROUND when event 101 leaves exactly one started
 * activity, and to BACKGROUND when event 201 leaves none. setState stores the value, and
 * notifyObservers logs it and pushes it to a PublishSubject that both asObservable overloads
 * expose.
 */
package com.lorrafen.lifecycle.app;

import android.app.Application;
import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.lifecycle.activity.ActivityTracker;
import com.lorrafen.lifecycle.log.LifecycleLog;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.logging.Level;

/**
 * Class that tracks whether the Application is in foreground or background
 * based on the number of started activities.
 */
public class ApplicationTrackerImpl implements ApplicationTracker {

    @NonNull
    private final Application mApplication;

    @NonNull
    private final PublishSubject<Integer> mApplicationStateSubject;

    /**
     * Starts as BACKGROUND and changes only through setState; the getters read this field
     * directly.
     */
    @ApplicationState
    private int mApplicationState;

    public ApplicationTrackerImpl(@NonNull Context context,
                                  @NonNull ActivityTracker activityTracker) {
        // The cast requires getApplicationContext to return the Application itself; any other
        // Context class throws ClassCastException here.
        mApplication = (Application) context.getApplicationContext();

        mApplicationState = ApplicationState.BACKGROUND;

        mApplicationStateSubject = PublishSubject.create();

        // Dropping events during a configuration change keeps an activity's stop and recreation
        // from flipping the application state.
        activityTracker.asObservable()
                .filter(pair -> !activityTracker.isActivityChangingConfiguration())
                .doOnNext(pair -> {
                    switch (pair.first) {
                        case 101: {
                            // A count of exactly 1 after event 101 means the count went from 0 to
                            // 1; a second started activity, with a count of 2, changes nothing.
                            if (activityTracker.getStartedActivityCount() == 1) { //first activity in the app
                                setState(ApplicationState.FOREGROUND);
                            }
                            break;
                        }

                        case 201: {
                            if (activityTracker.getStartedActivityCount() == 0) { //last activity in the app
                                setState(ApplicationState.BACKGROUND);
                            }
                            break;
                        }
                    }
                }).subscribe();
    }

    private void setState(@ApplicationState int applicationState) {
        mApplicationState = applicationState;
        notifyObservers();
    }

    /**
     * The label is built only when INFO logging is enabled, and the emitted value is read back
     * from the field that setState just wrote.
     */
    private synchronized void notifyObservers() {
        if (LifecycleLog.isLoggable(Level.INFO)) {
            String stateString;
            switch (mApplicationState) {
                case ApplicationState.BACKGROUND:
                    stateString = "background";
                    break;

                case ApplicationState.FOREGROUND:
                    stateString = "foreground";
                    break;

                default:
                    stateString = "NotImplemented";
                    break;
            }
            LifecycleLog.i("[Application] %s", stateString);
        }

        mApplicationStateSubject.onNext(mApplicationState);
    }

    @NonNull
    @Override
    public Observable<Integer> asObservable() {
        // A PublishSubject does not replay, so subscribers see only changes made after they
        // subscribe; the current value comes from getApplicationState or from the replaying
        // overload.
        return mApplicationStateSubject;
    }

    @NonNull
    @Override
    public Observable<Integer> asObservable(boolean replayCurrent) {
        // startWith prepends FOREGROUND, and skip(1) drops it when in background, so only a
        // foreground app replays its state. isInForeground is read on each subscribe.
        if (replayCurrent) {
            return Observable.defer(() -> mApplicationStateSubject.startWith(ApplicationState.FOREGROUND)
                    .skip(isInForeground() ? 0 : 1));
        }
        return asObservable();
    }

    @ApplicationState
    @Override
    public int getApplicationState() {
        return mApplicationState;
    }

    @Override
    public boolean isInForeground() {
        return mApplicationState == ApplicationState.FOREGROUND;
    }

    @NonNull
    @Override
    public Application getApplication() {
        return mApplication;
    }
}
