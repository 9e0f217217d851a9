package com.lorrafen.ads.interstitial.utils;

import android.os.Bundle;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.lorrafen.PublicApi;
import com.lorrafen.ads.interstitial.InterstitialController;

import io.reactivex.Observable;
import io.reactivex.subjects.UnicastSubject;

/**
 * Utility to track action after interstitial closed.
 * Each action is backed by a single-subscriber subject which buffers
 * data until the subscription for the action arrives.
 */
@PublicApi
public class InterstitialActionTracker {

    //Controller
    @NonNull
    private final InterstitialController mAdController;

    //Action data
    @NonNull
    private final ArrayMap<String, UnicastSubject<Bundle>> mPublishMap;

    public InterstitialActionTracker(@NonNull InterstitialController adController) {
        mAdController = adController;
        mPublishMap = new ArrayMap<>();
    }

    /**
     * Track interstitial for certain action.
     *
     * @param placement - placement where interstitial will be shown.
     * @param action    - which action should be tracked.
     * @param data      - custom data from user. Reach it via {@link Observable#subscribe(Consumer)}.
     * @return {@code true} tracking of interstitial started.
     * <br>{@code false} interstitial was not shown.
     */
    @AnyThread
    public boolean showInterstitial(@NonNull String placement,
                                    @NonNull String action,
                                    @NonNull Bundle data) {
        // The completion hook is registered only when the controller reports the ad as launched.
        // Otherwise data is dropped and false is returned.
        boolean isLaunched = mAdController.showInterstitial(placement);
        if (isLaunched) {
            // takeUntil completes right after the controller emits state 5, and doOnComplete then
            // pushes data to the action's subject. If the controller stream completes earlier,
            // data is delivered then. On error, nothing is delivered.
            mAdController.asInterstitialObservable()
                    .takeUntil(state -> state == 5)
                    .doOnComplete(() -> getSubject(action).onNext(data))
                    .subscribe();
        }
        return isLaunched;
    }

    /**
     * Creates the subject lazily under the map lock, since showInterstitial may run on any thread.
     * A UnicastSubject buffers items until its single observer subscribes and errors a second
     * concurrent observer, so only one asObservable subscription per action can be active.
     */
    @NonNull
    private UnicastSubject<Bundle> getSubject(@NonNull String action) {
        synchronized (mPublishMap) {
            UnicastSubject<Bundle> subject = mPublishMap.get(action);
            if (subject == null) {
                subject = UnicastSubject.create();
                mPublishMap.put(action, subject);
            }
            return subject;
        }
    }

    private void removeSubject(@NonNull String action) {
        synchronized (mPublishMap) {
            mPublishMap.remove(action);
        }
    }

    /**
     * Use this method to get observable to work with tracked action.
     * The subject of the action is removed on {@link Observable#doOnDispose(Action)}.
     *
     * @return observable with stream of data for this action.
     * Call {@link Observable#subscribe()} to  track action from user.
     * <p>
     * Note: by default Observable continues go in {@code "onNext"} behaviour.
     * Apply {@link Observable#takeUntil(Predicate)} to automatically complete observable with your predicate.
     * Don't forget to dispose Observable {@link Disposable#dispose()} to make actions tracked again.
     */
    @NonNull
    public Observable<Bundle> asObservable(@NonNull String action) {
        // Disposing drops the subject from the map, so the next showInterstitial or asObservable
        // for this action creates a new one.
        return getSubject(action).doOnDispose(() -> removeSubject(action));
    }

}
