/*
 * Singleton that owns the three trackers and exposes their streams as static calls. The
 * constructor registers the activity tracker with the application and hands that same tracker to
 * the application and session trackers, so all three share one record of activities. Every static
 * accessor goes through getInstance, which throws until init has run.
 */
package com.lorrafen.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Pair;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.lorrafen.PublicApi;
import com.lorrafen.lifecycle.activity.ActivityTracker;
import com.lorrafen.lifecycle.app.ApplicationTracker;
import com.lorrafen.lifecycle.app.ApplicationTrackerImpl;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.lifecycle.session.SessionTracker;
import com.lorrafen.lifecycle.session.SessionTrackerImpl;

import io.reactivex.Observable;

/**
 * Entry point of the lifecycle module: activity, application (100 background, 101 foreground)
 * and session tracking. Must be initialized on the main thread, from Application.onCreate, before
 * any activity is created ({@link #init(Context)}).
 */
public class Lifecycle {

    /**
     * Marked volatile so that getInstance, which takes no lock, sees the instance that init
     * published.
     */
    private static volatile Lifecycle sInstance;

    @NonNull
    private final ActivityTracker mActivityTracker;
    @NonNull
    private final ApplicationTracker mApplicationTracker;
    @NonNull
    private final SessionTracker mSessionTracker;

    private Lifecycle(@NonNull Context context) {
        // Any context can be passed, but its application context must be the Application object
        // for the cast to succeed.
        Application application = (Application) context.getApplicationContext();
        mActivityTracker = new ActivityTracker();
        // Only activities created after this registration reach the tracker's callbacks, which is
        // why init must come before the first activity.
        application.registerActivityLifecycleCallbacks(mActivityTracker);
        mApplicationTracker = new ApplicationTrackerImpl(application, mActivityTracker);
        mSessionTracker = new SessionTrackerImpl(application, mActivityTracker);
    }

    /**
     * Only the first call creates the trackers; later calls return the same instance.
     */
    @MainThread
    @NonNull
    public static synchronized Lifecycle init(@NonNull Context context) {
        // Because the method is synchronized, the check and the creation happen as one step, and
        // concurrent calls still build a single set of trackers.
        if (sInstance == null) {
            sInstance = new Lifecycle(context);
        }
        return sInstance;
    }

    @PublicApi
    @NonNull
    public static Lifecycle getInstance() {
        if (sInstance == null) {
            // Fails with a clear message when the module is used before init.
            throw new NullPointerException("Lifecycle module must be initialized first!");
        }
        return sInstance;
    }

    @NonNull
    public ActivityTracker getActivityTracker() {
        return mActivityTracker;
    }

    @NonNull
    public ApplicationTracker getApplicationTracker() {
        return mApplicationTracker;
    }

    @NonNull
    public SessionTracker getSessionTracker() {
        return mSessionTracker;
    }

    @PublicApi
    @NonNull
    public static ActivityTracker asActivityTracker() {
        return getInstance().mActivityTracker;
    }

    @PublicApi
    @NonNull
    public static ApplicationTracker asApplicationTracker() {
        return getInstance().mApplicationTracker;
    }

    /**
     * Replays the current session on subscribe.
     */
    @PublicApi
    @NonNull
    public static Observable<Session> asSessionObservable() {
        return getInstance().mSessionTracker.asObservable();
    }

    @PublicApi
    @NonNull
    public static Observable<Integer> asApplicationObservable() {
        return getInstance().mApplicationTracker.asObservable();
    }

    @PublicApi
    @NonNull
    public static Observable<Pair<Integer, Activity>> asActivityObservable() {
        return getInstance().mActivityTracker.asObservable();
    }

    /**
     * Emits the activity resumed now, if any, then each activity as it is resumed.
     */
    @PublicApi
    @NonNull
    public static Observable<Activity> asResumedActivityObservable() {
        // defer reads the resumed activity at subscribe time rather than when this method is
        // called, so each subscriber gets the activity resumed at its own moment.
        return Observable.defer(() -> {
            // 102 is the code ActivityTracker emits for a resumed activity.
            final Observable<Activity> resumes = asActivityObservable()
                    .filter(pair -> pair.first == 102)
                    .map(pair -> pair.second);
            final Activity resumed = asActivityTracker().getResumedActivity();
            // startWith puts the current activity ahead of later resumes, so a subscriber does not
            // wait for the next resume to get one.
            return resumed == null ? resumes : resumes.startWith(resumed);
        });
    }
}
