/*
 * Turns activity lifecycle events and screen-off or user-present broadcasts into a sequence of
 * numbered sessions, with a grace period before a session ends. Both sources call the synchronized
 * setState, which moves the current SessionImpl between STARTED, MAY_STOP, MERGED and STOPPED.
 * Leaving STOPPED creates a new SessionImpl with counters incremented through SessionSettings and
 * publishes it on mSessionSubject. Entering MAY_STOP posts a delayed Handler message that stops
 * the session unless a restart first moves it to MERGED. A second delayed message disposes of the
 * screen broadcast subscription once no activities remain.
 */
package com.lorrafen.lifecycle.session;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.lifecycle.activity.ActivityTracker;
import com.lorrafen.lifecycle.log.LifecycleLog;
import com.lorrafen.rx.RxBroadcastReceiver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Class that looks after user session.
 * It responds for Activity hierarchy and provides timeout functionality.
 */
public class SessionTrackerImpl implements
        Handler.Callback,
        SessionTracker {

    /**
     * When true, isScreenInteractive skips the lock-screen check, so a lit screen counts as
     * interactive even while locked.
     */
    private boolean mIgnoreKeyguard;

    private static final int MSG_FINISH_SESSION = 100500;
    private static final int MSG_DISPOSE_SCREEN_OBSERVABLE = 100501;

    /**
     * Default grace period in ms between MAY_STOP and STOPPED; the dispose delay is added on top
     * of the current grace period, so by default the screen subscription is dropped after 10000 +
     * 3000 = 13000 ms.
     */
    private static final long FINISH_SESSION_TIMEOUT = 10000;
    private static final long DISPOSE_SCREEN_OBSERVABLE_TIMEOUT = 3000;

    /**
     * Read each time a timer is scheduled, so setSessionTimeout affects only timers posted after
     * the call.
     */
    private long mFinishSessionTimeout;

    @NonNull
    private final Application mAppContext;

    @Nullable
    private final KeyguardManager mKeyguardManager;

    @Nullable
    private final PowerManager mPowerManager;

    @NonNull
    private final Handler mHandler;

    /**
     * Null while no screen broadcasts are observed; the event-100 path re-subscribes only when
     * this is null, so it never adds a second subscription.
     */
    @Nullable
    private Disposable mScreenStateDisposable;

    @NonNull
    private final Observable<Intent> mScreenStateObservable;

    @NonNull
    private final SessionSettings mSettings;

    /**
     * Replaced rather than reset when a stopped session restarts; the previous instance stays at
     * STOPPED.
     */
    @NonNull
    private SessionImpl mSession;

    @NonNull
    private final BehaviorSubject<Session> mSessionSubject;

    public SessionTrackerImpl(@NonNull Context context,
                              @NonNull ActivityTracker activityTracker) {
        mIgnoreKeyguard = false;

        mAppContext = (Application) context.getApplicationContext();

        mFinishSessionTimeout = FINISH_SESSION_TIMEOUT;

        // Handler(Callback) binds to the Looper of the constructing thread, so the tracker must be
        // built on a thread that has one.
        mHandler = new Handler(this);

        mSettings = new SessionSettings(context);

        // The initial session reuses the stored counters without incrementing them; only leaving
        // STOPPED in setState increments them.
        mSession = new SessionImpl(mSettings.getSessionCount(), SessionState.STOPPED);

        mSessionSubject = BehaviorSubject.createDefault(mSession);

        mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // Built after the power and keyguard managers because its callback calls
        // isScreenInteractive, and before startTracking, which subscribes to it.
        mScreenStateObservable = createScreenStateObservable(context, activityTracker);

        startTracking(activityTracker);
    }

    private Observable<Intent> createScreenStateObservable(@NonNull Context context,
                                                           @NonNull ActivityTracker activityTracker) {
        IntentFilter screenStateFiler = new IntentFilter();
        screenStateFiler.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFiler.addAction(Intent.ACTION_USER_PRESENT);

        // Broadcasts are ignored while no activity is started, so screen events alone cannot move
        // the session of an app with no started activity.
        return RxBroadcastReceiver
                .create(context, screenStateFiler)
                .filter(intent -> activityTracker.getStartedActivityCount() > 0)
                .doOnNext(intent -> {
                    final String action = intent.getAction();

                    if (Intent.ACTION_SCREEN_OFF.equals(action) && !isScreenInteractive()) {
                        LifecycleLog.v("[Screen] received ACTION_SCREEN_OFF");
                        setState(SessionState.MAY_STOP);

                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        // Unlocking restarts the session only if an activity is resumed, and
                        // setState still rejects STARTED when the screen is not interactive.
                        if (activityTracker.getResumedActivityCount() > 0) {
                            LifecycleLog.v("[Screen] received ACTION_USER_PRESENT");
                            setState(SessionState.STARTED);
                        }
                    }
                });
    }

    private void startTracking(@NonNull ActivityTracker activityTracker) {
        mScreenStateDisposable = mScreenStateObservable.subscribe();

        activityTracker.asObservable()
                .doOnNext((pair) -> {
                    switch (pair.first) {
                        // Event 100 with exactly one activity in total cancels any pending dispose
                        // and re-subscribes to the screen broadcasts if they were already
                        // disposed.
                        case 100: {
                            if (activityTracker.getActivityCount() == 1) {
                                //the first activity is created
                                cancelAction(MSG_DISPOSE_SCREEN_OBSERVABLE);

                                if (mScreenStateDisposable == null) {
                                    mScreenStateDisposable = mScreenStateObservable.subscribe();
                                }
                            }
                            break;
                        }

                        case 101: {
                            setState(SessionState.STARTED);
                            break;
                        }

                        // Event 201 with no started activity begins the grace period, unless an
                        // activity is changing configuration.
                        case 201: {
                            if (activityTracker.getStartedActivityCount() == 0) { //all activities are in background
                                if (!activityTracker.isActivityChangingConfiguration()) {
                                    setState(SessionState.MAY_STOP);
                                }
                            }
                            break;
                        }

                        case 202: {
                            if (activityTracker.getActivityCount() == 0) { //hierarchy is cleared
                                scheduleAction(MSG_DISPOSE_SCREEN_OBSERVABLE,
                                        mFinishSessionTimeout + DISPOSE_SCREEN_OBSERVABLE_TIMEOUT);
                            }
                            break;
                        }
                    }
                }).subscribe();
    }

    /**
     * Treats the screen as interactive when PowerManager is unavailable and as unlocked when
     * KeyguardManager is unavailable or ignored; returns true only for an interactive, unlocked
     * screen.
     */
    private boolean isScreenInteractive() {
        boolean isInteractive = true;
        if (mPowerManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                isInteractive = mPowerManager.isInteractive();
            } else {
                isInteractive = mPowerManager.isScreenOn();
            }
        }
        LifecycleLog.v("[Screen] interactive: %s", isInteractive);

        boolean isLocked = false;
        if (mKeyguardManager != null && !mIgnoreKeyguard) {
            isLocked = mKeyguardManager.inKeyguardRestrictedInputMode();
            LifecycleLog.v("[Screen] locked: %s", isLocked);
        }

        return isInteractive && !isLocked;
    }

    /**
     * Being synchronized, and so reentrant, lets the recursive MAY_STOP calls below re-enter
     * without blocking; the first switch updates the session and the second handles timers and the
     * service.
     */
    private synchronized void setState(@SessionState int state) {
        // Repeating the current state is a no-op, so timers and service calls run once per
        // transition.
        if (state == mSession.getState()) {
            return;
        }

        // A start request while the screen is off or locked is dropped, and the session keeps its
        // current state.
        if (state == SessionState.STARTED) {
            if (!isScreenInteractive()) {
                return;
            }
        }

        switch (mSession.getState()) {
            // Leaving STOPPED always creates a fresh session in STARTED; for example, stored
            // counts of (4, 2) give id 5 and versionId 3.
            case SessionState.STOPPED: {
                //start new session
                mSession = new SessionImpl(
                        mSettings.incrementSessionCount(),
                        SessionState.STARTED
                );

                mSessionSubject.onNext(mSession);
                break;
            }

            case SessionState.STARTED: {
                // Stopping first passes through MAY_STOP, so observers see MAY_STOP before
                // STOPPED; the finish timer scheduled on the way is cancelled again below.
                if (state == SessionState.STOPPED) {
                    setState(SessionState.MAY_STOP);
                }
                mSession.setState(state);
                break;
            }

            case SessionState.MAY_STOP: {
                // A restart within the grace period keeps the same session id and marks the
                // session MERGED instead of STARTED.
                if (state == SessionState.STARTED) {
                    state = SessionState.MERGED;
                }
                mSession.setState(state);
                break;
            }

            case SessionState.MERGED: {
                if (state == SessionState.STARTED) {
                    return;
                }
                if (state == SessionState.STOPPED) {
                    setState(SessionState.MAY_STOP);
                }
                mSession.setState(state);
                break;
            }
        }

        // The effects follow the requested state: STOPPED and MERGED cancel the finish timer,
        // STARTED calls SessionService.startService, and MAY_STOP starts the grace period.
        switch (state) {
            case SessionState.STOPPED: {
                cancelAction(MSG_FINISH_SESSION);
                SessionService.stopService(mAppContext);
                break;
            }

            case SessionState.STARTED: {
                SessionService.startService(mAppContext);
                break;
            }

            case SessionState.MERGED: {
                cancelAction(MSG_FINISH_SESSION);
                break;
            }

            case SessionState.MAY_STOP: {
                scheduleAction(MSG_FINISH_SESSION, mFinishSessionTimeout);
                break;
            }
        }
    }

    /**
     * Removing the earlier message first keeps at most one pending message per code, so
     * rescheduling restarts the countdown instead of adding a second one.
     */
    private void scheduleAction(int message, long timeoutMs) {
        mHandler.removeMessages(message);
        mHandler.sendEmptyMessageDelayed(message, timeoutMs);
    }

    private void cancelAction(int message) {
        mHandler.removeMessages(message);
    }

    /**
     * Ends the session without waiting for the grace period; a STARTED or MERGED session still
     * passes through MAY_STOP, and an already stopped session is left unchanged.
     */
    void forceStopSession() {
        LifecycleLog.i("[Session] Force stop");
        cancelAction(MSG_FINISH_SESSION);
        setState(SessionState.STOPPED);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FINISH_SESSION: {
                setState(SessionState.STOPPED);
                break;
            }

            case MSG_DISPOSE_SCREEN_OBSERVABLE: {
                if (mScreenStateDisposable != null) {
                    mScreenStateDisposable.dispose();
                    // Clearing the field lets the event-100 path subscribe again.
                    mScreenStateDisposable = null;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public boolean isSessionActive() {
        return mSession.isActive();
    }

    @NonNull
    @Override
    public Observable<Session> asObservable() {
        return mSessionSubject;
    }

    @NonNull
    @Override
    public Observable<Boolean> asSimpleObservable() {
        // Each session's subject replays its current state, and distinctUntilChanged collapses
        // STARTED, MAY_STOP and MERGED into a single true; a restart after a timeout emits false,
        // then true for the new session.
        return mSessionSubject
                .flatMap(Session::asObservable)
                .map(state -> state != SessionState.STOPPED)
                .distinctUntilChanged();
    }

    @Override
    public void setIgnoreKeyguard(boolean ignoreKeyguard) {
        mIgnoreKeyguard = ignoreKeyguard;
    }

    @Override
    public void setSessionTimeout(long timeout) {
        // A finish message already pending keeps its original delay.
        mFinishSessionTimeout = timeout;
    }
}
