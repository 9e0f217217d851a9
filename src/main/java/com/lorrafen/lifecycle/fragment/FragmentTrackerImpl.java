/*
 * Hands out fragment events for one FragmentActivity. Each call registers a new
 * FragmentLifecycleAdapter on the activity and unregisters it when the activity tracker first
 * reports event 202 for that same activity instance.
 */
package com.lorrafen.lifecycle.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.util.Pair;

import com.lorrafen.lifecycle.activity.ActivityTracker;

import io.reactivex.Observable;

/**
 * Class that allows to track fragment state for a specific FragmentActivity.
 */
public class FragmentTrackerImpl implements FragmentTracker {

    @NonNull
    private final ActivityTracker mActivityTracker;

    public FragmentTrackerImpl(@NonNull ActivityTracker activityTracker) {
        mActivityTracker = activityTracker;
    }

    @NonNull
    @Override
    public Observable<Pair<Integer, Fragment>> asObservable(@NonNull FragmentActivity activity) {
        final FragmentLifecycleAdapter adapter = new FragmentLifecycleAdapter();

        adapter.register(activity);

        // The match compares activities by reference, and take(1) completes after the first match,
        // which triggers the unregister; separate calls each register and unregister their own
        // adapter.
        mActivityTracker.asObservable()
                .filter(pair -> pair.first == 202
                        && pair.second == activity)
                .take(1)
                .doOnComplete(() -> adapter.unregister(activity))
                .subscribe();

        return adapter.asObservable();
    }
}
