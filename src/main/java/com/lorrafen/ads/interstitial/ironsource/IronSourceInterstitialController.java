/*
 * Controls one IronSource interstitial, mMainInter, with serial number 1. Initialization waits for
 * the first activity from the activity tracker. It then calls IronSource.init, registers a
 * main-thread proxy around the inner listener, and tells the base class the SDK is ready. Each SDK
 * callback must first pass mMainInter.attemptStateTransition. Only then does it push a code into
 * mCallbackSubject and, where needed, reload: right away after a close, or 10000 ms after a load
 * failure. fixInterstitialState replays the open or close callback through that same listener.
 */
package com.lorrafen.ads.interstitial.ironsource;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.interstitial.InterstitialControllerImpl;
import com.lorrafen.ads.interstitial.config.InterstitialConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import io.reactivex.Observable;

public class IronSourceInterstitialController extends InterstitialControllerImpl<IronSourceInterstitial> {


    /**
     * Shared by the SDK proxy and fixInterstitialState, so replayed and real callbacks pass the
     * same state gates.
     */
    @NonNull
    private InterstitialListener mListener = new InterstitialListener();
    @NonNull
    private IronSourceInterstitial mMainInter;

    public IronSourceInterstitialController(@NonNull Context context) {
        mMainInter = new IronSourceInterstitial(context, 1);
    }

    @Override
    protected void initializeMediationSdk(@NonNull InterstitialConfig config) {
        // With no IronSource ad unit, onMediationSdkInitialized is never called for this
        // controller.
        if (TextUtils.isEmpty(config.getIronSourceAdUnit())) {
            AdLog.w(LogTag.INTER, "No adUnit specified for IronSource");
            return;
        }

        // take(1) means only the first activity triggers IronSource.init. Because take(1)
        // completes right after that item, doOnComplete registers the listener right after init.
        AdNetwork.getActivityTracker()
                .take(1)
                .doOnNext(activity -> IronSource.init(activity, config.getIronSourceAdUnit(), IronSource.AD_UNIT.INTERSTITIAL))
                .doOnComplete(() -> {
                    IronSource.setInterstitialListener(new IronSourceInterstitialListenerProxy(mListener));
                    onMediationSdkInitialized();
                })
                .doOnError(e -> AdLog.e(LogTag.INTER, "Unable to initialize IronSource mediator", e))
                .subscribe(activity -> { }, e -> { });
    }

    @Override
    @NonNull
    protected Observable<IronSourceInterstitial> elements() {
        return Observable.just(mMainInter);
    }

    /**
     * After the base handling, state 101 replays the opened callback, and states 100 and 102
     * replay the closed callback. A replay has no effect when its state transition is refused.
     */
    @Override
    protected void fixInterstitialState(@NonNull IronSourceInterstitial interstitial, int state) {
        super.fixInterstitialState(interstitial, state);

        switch (state) {
            case 101:
                mListener.onInterstitialAdOpened();
                break;

            case 100:
            case 102:
                mListener.onInterstitialAdClosed();
                break;
        }
    }

    @Override
    public void reCache() {

    }

    private class InterstitialListener extends IronSourceInterstitialListener {

        @Override
        public void onInterstitialAdReady() {
            super.onInterstitialAdReady();
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdReady");

            // If the transition is refused, the ready event is dropped, so a repeated or
            // out-of-order callback emits nothing.
            if (!mMainInter.attemptStateTransition(3)) return;

            mCallbackSubject.onNext(1);
        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError e) {
            super.onInterstitialAdLoadFailed(e);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdLoadFailed: " + e);

            if (!mMainInter.attemptStateTransition(4)) return;

            // Retries the load after 10000 ms, which is 10 s, using this interstitial's serial
            // number.
            scheduleCache(10000L, mMainInter.getSerialNumber());
        }

        @Override
        public void onInterstitialAdOpened() {
            super.onInterstitialAdOpened();
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdOpened");

            if (!mMainInter.attemptStateTransition(6)) return;

            // The not-shown listener is disabled before the opened code 2 is emitted.
            disableNotShownListener();
            mCallbackSubject.onNext(2);
        }

        @Override
        public void onInterstitialAdClosed() {
            super.onInterstitialAdClosed();
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdClosed");

            if (!mMainInter.attemptStateTransition(9)) return;

            mCallbackSubject.onNext(5);
            // Emits the close code 5, then starts loading the next ad at once, so the slot is
            // refilled after every accepted close.
            cacheInterstitial(mMainInter.getSerialNumber());
        }

        @Override
        public void onInterstitialAdClicked() {
            super.onInterstitialAdClicked();
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdClicked");

            if (!mMainInter.attemptStateTransition(8)) return;

            mCallbackSubject.onNext(3);
        }

        /**
         * The show-succeeded and show-failed callbacks are only logged, with no state change or
         * emitted code.
         */
        @Override
        public void onInterstitialAdShowSucceeded() {
            super.onInterstitialAdShowSucceeded();
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdShowSucceeded");
        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError e) {
            super.onInterstitialAdShowFailed(e);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdShowFailed");
        }
    }

}
