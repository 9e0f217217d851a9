/*
 * Listens to app lifecycle sessions and turns them into SdkLogger calls for session start,
 * foreground and background. init must run before getInstance returns anything but null; the
 * constructor subscribes to the session stream and never disposes it. The foreground time is kept
 * in mStartAppTime and handed to the close and background handlers, and a ten-minute ping runs
 * only between foreground and background.
 */
package com.lorrafen.ads.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import androidx.annotation.NonNull;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.Session;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SessionEventManager {

    private volatile static SessionEventManager sInstance;

    public static SessionEventManager getInstance() {
        return sInstance;
    }

    public static void init(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (SessionEventManager.class) {
                if (sInstance == null) {
                    sInstance = new SessionEventManager(context);
                }
            }
        }
    }

    /**
     * Sessions seen by this instance; a count of 1 marks the first launch for
     * handleSessionStarted.
     */
    private int mSessionCount = 0;

    private Application mContext;

    /**
     * elapsedRealtime of the last foreground transition; 0 until the first one.
     */
    private long mStartAppTime = 0L;

    private Disposable disposablePing10;

    private SessionEventManager(@NonNull Context context) {
        mContext = (Application) context.getApplicationContext();

        Lifecycle.asSessionObservable()
                 .flatMap(Session::asObservable)
                 .doOnNext(type -> {
                     switch (type) {
                         case 102: // app went to background
                             onAppInBackground(getCloseReason());
                             break;

                         // No break: a session start falls through so it also runs the foreground
                         // handling.
                         case 101: // session started; also counts as coming to foreground
                             onSessionStarted();

                         case 103: // app came to foreground
                             onAppInForeground();
                             break;

                         default:
                             break;
                     }
                 })
                 .subscribe();
    }

    private void onSessionStarted() {
        mSessionCount++;

        SdkLogger.handleSessionStarted(mSessionCount);
    }

    private void onAppInForeground() {
        mStartAppTime = SystemClock.elapsedRealtime();

        SdkLogger.handleAppOpened();
        schedulePing10Event();
    }

    /**
     * handleAppClosed must run before handleAppScreenTime(null), because it reads the current
     * screen that the null call then clears.
     */
    private void onAppInBackground(AppCloseReason reason) {
        SdkLogger.handleAppClosed(mStartAppTime, reason);
        SdkLogger.handleAppScreenTime(null);
        SdkLogger.handleAppInBackground(mStartAppTime);
        SdkLogger.handleAnalyticsEvents_7d(mContext);
        cancelPing10Event();
    }

    /**
     * No foreground activity is reported as CRASH, a finishing one as BACK, otherwise BACKGROUND.
     */
    private AppCloseReason getCloseReason() {
        final Activity foregroundActivity = Lifecycle.asActivityTracker().getForegroundActivity();
        if (foregroundActivity == null) {
            return AppCloseReason.CRASH;
        } else {
            if (foregroundActivity.isFinishing()) {
                return AppCloseReason.BACK;
            } else {
                return AppCloseReason.BACKGROUND;
            }
        }
    }

    /**
     * Observable.interval first emits after one full period, so the first ping comes ten minutes
     * after foreground; a live subscription blocks a second timer.
     */
    private void schedulePing10Event() {
        if (disposablePing10 != null && !disposablePing10.isDisposed()) {
            AdLog.i(LogTag.SDK, "Ping 10 min already scheduled. Ignore");
            return;
        }
        AdLog.i(LogTag.SDK, "Start ping 10");
        disposablePing10 = Observable.interval(10, TimeUnit.MINUTES)
                                     .subscribe(aLong -> SdkLogger.handleAdPing10(),
                                                Throwable::printStackTrace);
    }

    /**
     * The field is not cleared, but schedulePing10Event treats a disposed subscription as absent,
     * so the next foreground starts a new timer.
     */
    private void cancelPing10Event() {
        if (disposablePing10 == null) {
            return;
        }
        if (!disposablePing10.isDisposed()) {
            disposablePing10.dispose();
        }
    }
}
