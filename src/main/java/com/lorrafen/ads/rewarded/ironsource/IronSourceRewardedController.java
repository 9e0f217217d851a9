/*
 * Runs one IronSourceRewarded through the IronSource SDK on behalf of the base rewarded
 * controller. initializeMediationSdk waits for the first tracked activity and initializes
 * IronSource with it. It then registers a listener wrapped in the main-thread proxy and reports
 * that initialization is done. Each listener callback first asks the shared rewarded object for a
 * state transition and emits a code on mCallbackSubject only when that transition succeeds, so
 * repeated or out-of-order callbacks are dropped. fixRewardedState and cacheOnMainThread call the
 * same listener directly to replay SDK events.
 */
package com.lorrafen.ads.rewarded.ironsource;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.rewarded.RewardedControllerImpl;
import com.lorrafen.ads.rewarded.config.RewardedConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

import io.reactivex.Observable;

public final class IronSourceRewardedController extends RewardedControllerImpl<IronSourceRewarded> {

    @NonNull
    private final IronSourceRewarded mRewardedVideo;

    @NonNull
    private final RewardedListener mRewardedListener;

    public IronSourceRewardedController(@NonNull Context context) {
        super();
        mRewardedVideo = new IronSourceRewarded(context, 1);
        mRewardedListener = new RewardedListener();
    }

    @Override
    protected void initializeMediationSdk(@NonNull RewardedConfig config) {
        // Without an IronSource ad unit the SDK is never initialized and onMediationSdkInitialized
        // is never called.
        if (TextUtils.isEmpty(config.getIronSourceAdUnit())) {
            AdLog.w(LogTag.REWARDED, "No adUnit specified for IronSource");
            return;
        }

        // take(1) uses only the first activity and then completes, which makes doOnComplete run
        // right after init. If the tracker errors instead, the listener is never set and the error
        // is only logged. The empty error consumer keeps RxJava from reporting the error as
        // unhandled.
        AdNetwork.getActivityTracker()
                .take(1)
                .doOnNext(activity ->
                        IronSource.init(activity, config.getIronSourceAdUnit(), IronSource.AD_UNIT.REWARDED_VIDEO))
                .doOnComplete(() -> {
                    // The listener is registered only after init, and the proxy wrapper makes its
                    // callbacks run on the main thread.
                    IronSource.setRewardedVideoListener(new IronSourceRewardedListenerProxy(mRewardedListener));
                    onMediationSdkInitialized();
                })
                .doOnError(e -> AdLog.e(LogTag.REWARDED, "Unable to initialize IronSource mediator", e))
                .subscribe(activity -> { }, e -> { });
    }

    @NonNull
    @Override
    protected Observable<IronSourceRewarded> elements() {
        return Observable.just(mRewardedVideo);
    }

    @Override
    public void onResume(@NonNull Activity activity) {
        super.onResume(activity);
        // Each lifecycle change is forwarded to IronSource after the base class has handled it.
        IronSource.onResume(activity);
    }

    @Override
    public void onPause(@NonNull Activity activity) {
        super.onPause(activity);
        IronSource.onPause(activity);
    }

    @Override
    protected void fixRewardedState(@NonNull IronSourceRewarded rewarded, int state) {
        super.fixRewardedState(rewarded, state);

        // States 100 and 102 replay the closed callback and state 101 replays the opened callback.
        // Any other state gets only the base handling.
        switch (state) {
            case 100:
            case 102:
                mRewardedListener.onRewardedVideoAdClosed();
                break;
            case 101:
                mRewardedListener.onRewardedVideoAdOpened();
                break;
        }
    }

    @Override
    protected void cacheOnMainThread() {
        // cache only marks the item, so when the SDK already has a video the availability callback
        // is fired here. This performs the transition to 3 and emits 1 without waiting for the
        // SDK.
        if (mRewardedVideo.cache()) {
            if (IronSource.isRewardedVideoAvailable()) {
                mRewardedListener.onRewardedVideoAvailabilityChanged(true);
            }
        }
    }

    @Override
    public void reCache() {
        // Do nothing because caching handled automatically by IronSource
    }

    private final class RewardedListener extends IronSourceRewardedListener {
        @Override
        public void onRewardedVideoAdOpened() {
            super.onRewardedVideoAdOpened();
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdOpened");
            // If the transition is refused, nothing is emitted and the not-shown listener stays
            // active.
            if (!mRewardedVideo.attemptStateTransition(6)) {
                return;
            }

            disableNotShownListener();
            mCallbackSubject.onNext(2);
        }

        @Override
        public void onRewardedVideoAdClosed() {
            super.onRewardedVideoAdClosed();
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdClosed");
            if (!mRewardedVideo.attemptStateTransition(10)) {
                return;
            }

            // Emits 5 and then starts caching again so a later show has a video ready.
            mCallbackSubject.onNext(5);

            cacheRewardedVideo();
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            super.onRewardedVideoAvailabilityChanged(available);
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAvailabilityChanged: " + available);
            // An availability of false is ignored: no state change and no emission.
            if (available) {
                if (!mRewardedVideo.attemptStateTransition(3)) {
                    return;
                }

                mCallbackSubject.onNext(1);
            }
        }

        @Override
        public void onRewardedVideoAdStarted() {
            // Started and ended are only logged and never change state.
            super.onRewardedVideoAdStarted();
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdStarted");
        }

        @Override
        public void onRewardedVideoAdEnded() {
            super.onRewardedVideoAdEnded();
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdEnded");
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            super.onRewardedVideoAdRewarded(placement);
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdRewarded: " + placement);
            if (!mRewardedVideo.attemptStateTransition(9)) {
                return;
            }

            mCallbackSubject.onNext(4);
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError e) {
            super.onRewardedVideoAdShowFailed(e);
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdShowFailed: " + e);
            if (!mRewardedVideo.attemptStateTransition(7)) {
                return;
            }

            // A failed show emits the same code, 5, as a closed ad does.
            mCallbackSubject.onNext(5);
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
            super.onRewardedVideoAdClicked(placement);
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdClicked: " + placement);
            if (!mRewardedVideo.attemptStateTransition(8)) {
                return;
            }

            mCallbackSubject.onNext(3);
        }
    }

}
