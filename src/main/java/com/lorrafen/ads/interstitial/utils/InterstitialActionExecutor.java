/*
 * Ties a tracker's action stream to one activity's lifecycle. On state 101 of that activity it
 * subscribes the callback to the action id, on 201 it disposes that subscription, and on 202 it
 * stops watching the lifecycle.
 */
package com.lorrafen.ads.interstitial.utils;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;

import com.lorrafen.PublicApi;
import com.lorrafen.lifecycle.Lifecycle;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Utility to observe interstitial tracked actions.
 * Tracked actions are observed while the activity is active and
 * observation stops when the activity is destroyed.
 */
@PublicApi
public final class InterstitialActionExecutor {

    @PublicApi
    public static void observe(@NonNull final Activity activity,
                               @NonNull InterstitialActionTracker tracker,
                               @NonNull String id,
                               @NonNull Callback callback) {
        final CompositeDisposable disposable = new CompositeDisposable();

        Lifecycle.asActivityObservable()
                .filter(pair -> pair.second == activity)
                .map(pair -> pair.first)
                .doOnNext(state -> {
                    if (state == 101) {
                        disposable.add(
                                tracker.asObservable(id)
                                        .doOnNext(callback::onAction)
                                        .subscribe()
                        );
                    } else if (state == 201) {
                        // Disposing triggers the tracker's doOnDispose, which removes the action's
                        // subject, so the next 101 subscribes to a fresh one. Actions completed in
                        // between are buffered in a new subject until then.
                        disposable.clear();
                    }
                })
                .takeUntil(state -> state == 202)
                .subscribe();
    }

    public interface Callback {

        void onAction(@NonNull Bundle data);

    }

}
