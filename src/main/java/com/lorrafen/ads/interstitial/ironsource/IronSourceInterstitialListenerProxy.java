/*
 * Wraps an IronSource InterstitialListener and forwards each of the seven SDK callbacks to it on
 * the Android main thread. The wrapped listener's state checks and subject emissions therefore
 * always run on that thread, whichever thread the SDK calls from. Error arguments are captured in
 * lambdas and passed on unchanged.
 */
package com.lorrafen.ads.interstitial.ironsource;

import androidx.annotation.NonNull;

import com.lorrafen.ads.utils.ThreadUtils;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

class IronSourceInterstitialListenerProxy implements InterstitialListener {

    @NonNull
    private final InterstitialListener mListener;

    /**
     * The listener to forward to, which in this package is the controller's inner
     * InterstitialListener.
     */
    IronSourceInterstitialListenerProxy(@NonNull InterstitialListener listener) {
        mListener = listener;
    }

    @Override
    public void onInterstitialAdReady() {
        execOnMainThread(mListener::onInterstitialAdReady);
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        execOnMainThread(() -> mListener.onInterstitialAdLoadFailed(error));
    }

    @Override
    public void onInterstitialAdOpened() {
        execOnMainThread(mListener::onInterstitialAdOpened);
    }

    @Override
    public void onInterstitialAdClosed() {
        execOnMainThread(mListener::onInterstitialAdClosed);
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        execOnMainThread(mListener::onInterstitialAdShowSucceeded);
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        execOnMainThread(() -> mListener.onInterstitialAdShowFailed(error));
    }

    @Override
    public void onInterstitialAdClicked() {
        execOnMainThread(mListener::onInterstitialAdClicked);
    }

    // Runs the action right away when already on the main thread, otherwise posts it there.
    private void execOnMainThread(@NonNull Action action) {
        if (ThreadUtils.isMainThread()) {
            // On the main thread the action runs synchronously before the SDK callback returns,
            // and blockingAwait rethrows any exception the action throws.
            Completable.fromAction(action).blockingAwait();
        } else {
            // From any other thread, the action is posted to the main looper and this method
            // returns without waiting for it.
            Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(action)
                    .subscribe();
        }
    }

}
