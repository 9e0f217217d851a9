/*
 * Wraps a RewardedVideoListener so every SDK callback reaches it on the Android main thread. Each
 * method packs its call and arguments into an Action and passes it to execOnMainThread. That
 * method picks between running the action at once and posting it, based on the calling thread.
 */
package com.lorrafen.ads.rewarded.ironsource;

import androidx.annotation.NonNull;

import com.lorrafen.ads.utils.ThreadUtils;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

class IronSourceRewardedListenerProxy implements RewardedVideoListener {

    @NonNull
    private final RewardedVideoListener mListener;

    IronSourceRewardedListenerProxy(@NonNull RewardedVideoListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        execOnMainThread(mListener::onRewardedVideoAdOpened);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        execOnMainThread(mListener::onRewardedVideoAdClosed);
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // The lambda captures the argument, so the wrapped listener receives the same value even
        // when it runs later on the main thread.
        execOnMainThread(() -> mListener.onRewardedVideoAvailabilityChanged(available));
    }

    @Override
    public void onRewardedVideoAdStarted() {
        execOnMainThread(mListener::onRewardedVideoAdStarted);
    }

    @Override
    public void onRewardedVideoAdEnded() {
        execOnMainThread(mListener::onRewardedVideoAdEnded);
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        execOnMainThread(() -> mListener.onRewardedVideoAdRewarded(placement));
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        execOnMainThread(() -> mListener.onRewardedVideoAdShowFailed(error));
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        execOnMainThread(() -> mListener.onRewardedVideoAdClicked(placement));
    }

    private void execOnMainThread(@NonNull Action action) {
        // On the main thread the action runs synchronously, so the wrapped callback finishes
        // before the SDK call returns, and an exception from it propagates to the caller.
        if (ThreadUtils.isMainThread()) {
            Completable.fromAction(action).blockingAwait();
        } else {
            // From any other thread the action is posted to the main scheduler and this call
            // returns at once. Because subscribe has no error consumer, an exception from the
            // action goes to RxJava's global error handler.
            Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(action)
                    .subscribe();
        }
    }

}
