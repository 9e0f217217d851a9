/*
 * Drives a single MoPubInterstitial with serial 1 through caching, retrying and showing for the
 * generic InterstitialControllerImpl. Config updates pass the ad unit to the wrapper. Each cache
 * path first waits for a resumed client activity, then loads with the Amazon header-bidding
 * keywords for interstitials. SDK callbacks arrive through the inner InterstitialListener. It acts
 * only when the wrapper accepts the matching state transition, and then publishes a code on
 * mCallbackSubject, schedules a retry after a failure, or recaches after a dismissal.
 */
package com.lorrafen.ads.interstitial.mopub;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.AdType;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.interstitial.InterstitialControllerImpl;
import com.lorrafen.ads.interstitial.config.InterstitialConfig;
import com.lorrafen.ads.mopub.MoPubManager;
import com.lorrafen.ads.network.AmazonHeaderBiddingManager;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.activity.ActivityTracker;
import com.mopub.mobileads.MoPubErrorCode;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class MoPubInterstitialController extends InterstitialControllerImpl<MoPubInterstitial> {

    @NonNull
    private final ActivityTracker mActivityTracker;
    @NonNull
    private final MoPubManager mMoPubManager;
    @NonNull
    private AmazonHeaderBiddingManager mBiddingManager;
    @NonNull
    private MoPubInterstitial mMainInter;


    public MoPubInterstitialController(@NonNull Context context,
                                       @NonNull MoPubManager moPubManager,
                                       @NonNull Lifecycle lifecycle,
                                       @NonNull AmazonHeaderBiddingManager biddingManager) {

        mMoPubManager = moPubManager;
        mBiddingManager = biddingManager;
        mActivityTracker = lifecycle.getActivityTracker();

        // The only element; serial 1 is what the serial-filtered cache paths match against.
        mMainInter = new MoPubInterstitial(mActivityTracker, context, new InterstitialListener(), 1);
    }

    //region Initializing
    @Override
    protected void initializeMediationSdk(@NonNull InterstitialConfig config) {
        // onMediationSdkInitialized runs on the main thread once MoPub's SDK initialization
        // completes.
        mMoPubManager.getSdkInitCompletable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::onMediationSdkInitialized)
                .subscribe();
    }

    @Override
    protected void onConfigUpdate(@NonNull InterstitialConfig config,
                                  boolean isOldUser) {
        super.onConfigUpdate(config, isOldUser);

        mMainInter.setConfig(isOldUser, config.getAdUnit());
    }
    //endregion

    //region Base caching api/lifecycle
    @Override
    protected @NonNull
    Observable<MoPubInterstitial> elements() {
        // A one-item stream, so each pipeline below that iterates elements acts on mMainInter
        // alone.
        return Observable.just(mMainInter);
    }

    @Override
    public void moveForeground() {
        // After the base handling, a return to the foreground lets the logger decide whether the
        // last click was a miss click.
        super.moveForeground();

        //Log miss click event if able
        elements()
                .doOnNext(MoPubInterstitial::logMissClickIfAble)
                .subscribe();
    }

    private Single<Activity> asValidActivitySingle() {
        // Emits the first resumed activity that passes isClientActivity, then completes; if the
        // source ends without one, singleOrError errors and the error is logged.
        return Lifecycle.asResumedActivityObservable()
                .filter(AdNetwork::isClientActivity)
                .take(1)
                .singleOrError()
                .doOnError(e -> AdLog.e(LogTag.INTER, "Error on observeValidActivity", e));
    }
    //endregion

    @Override
    protected void fixInterstitialState(@NonNull MoPubInterstitial interstitial,
                                        int state) {
        // Replays SDK callbacks through the wrapper so the usual logging and state transitions
        // run: 100 and 102 act as a dismissal and 101 as a shown event, while other states get
        // only the base handling.
        super.fixInterstitialState(interstitial, state);
        switch (state) {
            case 100:
            case 102:
                interstitial.onInterstitialDismissed(interstitial.getInterstitial());
                break;
            case 101:
                interstitial.onInterstitialShown(interstitial.getInterstitial());
                break;
        }
    }

    @Override
    protected void cacheOnMainThread() {
        // ignoreElement followed by andThen means caching starts only after a valid activity
        // appears; canCache skips the wrapper when its state does not allow a new load.
        asValidActivitySingle()
                .ignoreElement()
                .andThen(elements())
                .filter(MoPubInterstitial::canCache)
                .doOnNext(interstitial -> interstitial.cache(mBiddingManager.getAmazonKeywordBid(AdType.INTERSTITIAL)))
                .subscribe();
    }

    @Override
    protected void cacheOnMainThread(int serialNumber) {
        // Same as the no-argument form but limited to the wrapper with this serial, as used by the
        // retry after a failure and the recache after a dismissal.
        asValidActivitySingle()
                .ignoreElement()
                .andThen(elements())
                .filter(interstitial -> interstitial.canCache() && interstitial.getSerialNumber() == serialNumber)
                .doOnNext(interstitial -> interstitial.cache(mBiddingManager.getAmazonKeywordBid(AdType.INTERSTITIAL)))
                .subscribe();
    }

    @Override
    public void reCache() {
        AdLog.d(LogTag.INTER, "reCache");

        // Blocks the calling thread for at most 100 ms waiting for the enabled flag; a timeout or
        // error yields false, which counts as disabled.
        final boolean isLocallyDisabled = !isInterstitialEnabled()
                .timeout(100, TimeUnit.MILLISECONDS)
                .onErrorReturnItem(false)
                .blockingFirst();

        if (isLocallyDisabled) {
            AdLog.i(LogTag.INTER, "reCache attempt failed: disabled locally.");
            return;
        }

        // State 7 is forced on the wrapper before canCache is checked, and through setState it
        // destroys any loaded SDK object before the fresh load.
        asValidActivitySingle()
                .ignoreElement()
                .andThen(elements())
                .doOnNext(interstitial -> interstitial.setState(7))
                .filter(MoPubInterstitial::canCache)
                .doOnNext(interstitial -> interstitial.cache(mBiddingManager.getAmazonKeywordBid(AdType.INTERSTITIAL)))
                .subscribe();
    }

    //region Interstitial listener
    private class InterstitialListener extends MoPubInterstitialListener {
        //region InterstitialAdListener

        @Override
        public void onInterstitialLoaded(@NonNull MoPubInterstitial interstitial) {
            super.onInterstitialLoaded(interstitial);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialLoaded");
            // A refused transition means the callback is repeated or out of order, so it is
            // dropped without publishing anything.
            if (!interstitial.attemptStateTransition(3)) {
                return;
            }

            mCallbackSubject.onNext(1);
        }

        @Override
        public void onInterstitialFailed(@NonNull MoPubInterstitial interstitial,
                                         @NonNull MoPubErrorCode errorCode) {
            super.onInterstitialFailed(interstitial, errorCode);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialFailed: " + errorCode);
            if (!interstitial.attemptStateTransition(4)) {
                return;
            }
            // The retry delay depends on whether the failure was NO_FILL, and the retry targets
            // only this wrapper's serial.
            scheduleCache(getRetryTimeout(errorCode == MoPubErrorCode.NO_FILL), interstitial.getSerialNumber());
        }

        @Override
        public void onInterstitialShown(@NonNull MoPubInterstitial interstitial) {
            super.onInterstitialShown(interstitial);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialShown");
            if (!interstitial.attemptStateTransition(6)) {
                return;
            }

            // The not-shown listener is disabled only after the SDK confirms the show, and before
            // 2 is published.
            disableNotShownListener();
            mCallbackSubject.onNext(2);
        }

        @Override
        public void onInterstitialClicked(@NonNull MoPubInterstitial interstitial) {
            super.onInterstitialClicked(interstitial);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialClicked");
            if (!interstitial.attemptStateTransition(8)) {
                return;
            }

            mCallbackSubject.onNext(3);
        }


        @Override
        public void onInterstitialDismissed(@NonNull MoPubInterstitial interstitial) {
            super.onInterstitialDismissed(interstitial);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialDismissed");
            if (!interstitial.attemptStateTransition(9)) {
                return;
            }

            mCallbackSubject.onNext(5);
            // After 5 is published, a new ad is requested for the same serial so the next show can
            // find one cached.
            cacheInterstitial(interstitial.getSerialNumber());

        }
        //endregion
    }
    //endregion
}
