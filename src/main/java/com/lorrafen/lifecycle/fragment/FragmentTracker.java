package com.lorrafen.lifecycle.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.util.Pair;

import com.lorrafen.PublicApi;

import io.reactivex.Observable;

/**
 * Bridge between Android Fragment and the lifecycle module.
 * Implementations of this interface allow to track Fragment state for a specific FragmentActivity.
 */
public interface FragmentTracker {

    /**
     * Provides access to the Observable for observing Fragment state change events.
     * Will emit all 'on' events of the specified FragmentActivity with paired Fragment instances.
     *
     * @param activity FragmentActivity instance.
     * @return Observable instance.
     */
    @PublicApi
    @NonNull
    Observable<Pair<Integer, Fragment>> asObservable(@NonNull FragmentActivity activity);
}
