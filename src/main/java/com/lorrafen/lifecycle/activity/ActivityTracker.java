package com.lorrafen.lifecycle.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.PublicApi;
import com.lorrafen.lifecycle.log.LifecycleLog;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;

/**
 * Tracks the activities of the app. Emits (code, activity) for each callback: 100 created,
 * 101 started, 102 resumed, 200 paused, 201 stopped, 202 destroyed. The counts are updated
 * before each emission; a paused or stopped activity stays the resumed or foreground one until
 * its emission is handled.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @NonNull
    private final PublishSubject<Pair<Integer, Activity>> mActivitySubject = PublishSubject.create();

    private int mActivityCount;
    private int mStartedActivityCount;
    private int mResumedActivityCount;
    /**
     * Set when an activity stops for a configuration change and kept until the next resume, so
     * the stop and the re-creation's start are seen as one.
     */
    private boolean mActivityChangingConfiguration;
    @NonNull
    private WeakReference<Activity> mResumedActivity = new WeakReference<>(null);
    @NonNull
    private WeakReference<Activity> mForegroundActivity = new WeakReference<>(null);

    @PublicApi
    @NonNull
    public Observable<Pair<Integer, Activity>> asObservable() {
        return mActivitySubject;
    }

    public int getActivityCount() {
        return mActivityCount;
    }

    public int getStartedActivityCount() {
        return mStartedActivityCount;
    }

    public int getResumedActivityCount() {
        return mResumedActivityCount;
    }

    public boolean isActivityChangingConfiguration() {
        return mActivityChangingConfiguration;
    }

    /**
     * @return the activity resumed at the moment, or null.
     */
    @PublicApi
    @Nullable
    public Activity getResumedActivity() {
        return mResumedActivity.get();
    }

    /**
     * @return the last started activity while it is not stopped, or null.
     */
    @PublicApi
    @Nullable
    public Activity getForegroundActivity() {
        return mForegroundActivity.get();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        mActivityCount++;
        notify(100, activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        mStartedActivityCount++;
        mForegroundActivity = new WeakReference<>(activity);
        notify(101, activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        mResumedActivityCount++;
        mResumedActivity = new WeakReference<>(activity);
        mActivityChangingConfiguration = false;
        notify(102, activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        mResumedActivityCount--;
        notify(200, activity);
        if (mResumedActivity.get() == activity) {
            mResumedActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        mStartedActivityCount--;
        mActivityChangingConfiguration = activity.isChangingConfigurations();
        notify(201, activity);
        if (mForegroundActivity.get() == activity) {
            mForegroundActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivityCount--;
        notify(202, activity);
    }

    private void notify(int code, @NonNull Activity activity) {
        LifecycleLog.v("[Activity] %d %s", code, activity.getClass().getSimpleName());
        mActivitySubject.onNext(new Pair<>(code, activity));
    }
}
