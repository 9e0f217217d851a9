/*
 * Manages up to two MoPubRewarded loaders, built from the config's first and second ad units, over
 * one MoPub rewarded-video listener. Once MoPub initialisation completes, the listener is
 * registered and the base class is told the SDK is ready. cacheOnMainThread picks a loader to load
 * and retries after 10 seconds when nothing can be loaded. SDK callbacks arrive as ad unit
 * strings; RewardedListener maps each one back to its loader, attempts a state transition and,
 * when that succeeds, emits a numeric event on mCallbackSubject. Closing or a playback error
 * starts caching the next ad, and Activity lifecycle calls are passed to MoPub after the base
 * class handles them.
 */
package com.lorrafen.ads.rewarded.mopub;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.analytics.SdkLogger;
import com.lorrafen.ads.mopub.MoPubManager;
import com.lorrafen.ads.rewarded.Rewarded;
import com.lorrafen.ads.rewarded.RewardedControllerImpl;
import com.lorrafen.ads.rewarded.config.RewardedConfig;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.SessionTracker;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MoPubRewardedController extends RewardedControllerImpl<MoPubRewarded> {

    /**
     * Context.
     */
    @NonNull
    private final Context mAppContext;

    /**
     * Manager for MoPub.
     */
    @NonNull
    private final MoPubManager mMoPubManager;

    /**
     * Rewarded Videos.
     */
    @NonNull
    private final CopyOnWriteArrayList<MoPubRewarded> mRewardedList;

    /**
     * Video listener.
     */
    @NonNull
    private RewardedListener mRewardedListener;

    /**
     * We don't know which AdUnit finished caching. It may be MainUnit or OtherUnit
     * We need to remember who attempt current caching attempt.
     */
    @Nullable
    private MoPubRewarded mCandidateRewarded;

    /**
     * The list starts empty and only onConfigUpdate fills it, so elements() emits nothing before
     * the first config.
     */
    public MoPubRewardedController(@NonNull Context appContext,
                                   @NonNull MoPubManager moPubManager,
                                   @NonNull Lifecycle lifecycle) {
        mAppContext = appContext;
        mMoPubManager = moPubManager;
        mRewardedList = new CopyOnWriteArrayList<>();
        mRewardedListener = new RewardedListener(lifecycle.getSessionTracker());
    }

    @Override
    protected void initializeMediationSdk(@NonNull RewardedConfig config) {
        // The listener is set only after initialisation completes, and onMediationSdkInitialized
        // runs right after it.
        mMoPubManager.initMoPubRewarded(MoPubRewardedTools.getNetworksToInit())
                .doOnComplete(() -> {
                    MoPubRewardedVideos.setRewardedVideoListener(mRewardedListener);
                    onMediationSdkInitialized();
                })
                .subscribe();
    }

    @NonNull
    @Override
    protected Observable<MoPubRewarded> elements() {
        // A CopyOnWriteArrayList iterator works on a snapshot, so loaders added during iteration
        // do not disturb the stream.
        return Observable.fromIterable(mRewardedList);
    }

    @Override
    protected void onConfigUpdate(@NonNull RewardedConfig config, boolean isOldUser) {
        super.onConfigUpdate(config, isOldUser);

        String[] adUnits = new String[]{
                config.getFirstAdUnit(),
                config.getSecondAdUnit()
        };

        // Loaders are reused by index so their state survives config updates. New ones get serial
        // i + 1, which makes index 0 "main". An empty unit still creates its loader, but setConfig
        // leaves it unchanged.
        for (int i = 0; i < adUnits.length; i++) {
            MoPubRewarded rewarded;
            if (mRewardedList.size() > i) {
                rewarded = mRewardedList.get(i);
            } else {
                rewarded = new MoPubRewarded(mAppContext, i + 1);
                mRewardedList.add(rewarded);
            }
            rewarded.setConfig(isOldUser, adUnits[i]);
        }
    }

    @Override
    public void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);
        // Each lifecycle method calls super first, then the matching MoPub method with the same
        // Activity.
        MoPub.onCreate(activity);
    }

    @Override
    public void onStart(@NonNull Activity activity) {
        super.onStart(activity);
        MoPub.onStart(activity);
    }

    @Override
    public void onResume(@NonNull Activity activity) {
        super.onResume(activity);
        MoPub.onResume(activity);
    }

    @Override
    public void onPause(@NonNull Activity activity) {
        super.onPause(activity);
        MoPub.onPause(activity);
    }

    @Override
    public void onStop(@NonNull Activity activity) {
        super.onStop(activity);
        MoPub.onStop(activity);
    }

    @Override
    public void onDestroy(@NonNull Activity activity) {
        super.onDestroy(activity);
        MoPub.onDestroy(activity);
    }

    @Override
    protected void fixRewardedState(@NonNull MoPubRewarded rewarded, int state) {
        super.fixRewardedState(rewarded, state);

        // Codes 100, 101 and 102 replay the playback-error, started and closed callbacks for the
        // loader's current unit, so the same transitions and events apply. Any other code does
        // nothing here.
        switch (state) {
            case 100:
                mRewardedListener.onRewardedVideoPlaybackError(rewarded.getAdUnit(), MoPubErrorCode.UNSPECIFIED);
                break;
            case 101:
                mRewardedListener.onRewardedVideoStarted(rewarded.getAdUnit());
                break;
            case 102:
                mRewardedListener.onRewardedVideoClosed(rewarded.getAdUnit());
                break;
            default:
        }
    }

    @Override
    protected void cacheOnMainThread() {
        // In two-unit mode the last candidate is skipped, so units alternate. Example: A was last,
        // both have IDs, so B is chosen even if A could cache. An empty result logs and retries in
        // 10 s. A cache() that returns false also retries, while true completes quietly. Errors
        // are logged, retried and then swallowed. blockingAwait runs the whole chain before
        // returning.
        elements()
                .filter(Rewarded::canCache)
                .filter(rewarded -> !is2Rewarded() || rewarded != mCandidateRewarded)
                .firstElement()
                .doOnComplete(() -> {
                    AdLog.d(LogTag.REWARDED, "No available AdUnit to cache");
                    scheduleCache(10000L);
                })
                .doOnError(e -> {
                    AdLog.w(LogTag.REWARDED, "Cache attempt error", e);
                    scheduleCache(10000L);
                })
                .doOnSuccess(candidate -> mCandidateRewarded = candidate)
                .map(MoPubRewarded::cache)
                .filter(result -> !result)
                .doOnSuccess(result -> scheduleCache(10000L))
                .onErrorComplete()
                .ignoreElement()
                .blockingAwait();
    }

    private boolean is2Rewarded() {
        // Two-unit mode needs exactly two loaders, each with a non-empty ID. If the second config
        // unit is empty, the same loader may be picked again on every attempt.
        return mRewardedList.size() == 2
                && mRewardedList.get(0).hasAdUnitId()
                && mRewardedList.get(1).hasAdUnitId();
    }

    @Nullable
    private MoPubRewarded getRewardedVideo(String adUnit) {
        // Returns the first loader whose current unit matches. After a swap, callbacks for the old
        // unit find no loader: a warning is logged and null is returned.
        for (MoPubRewarded rewarded : mRewardedList) {
            if (rewarded.hasAdUnitId() && rewarded.getAdUnit().equals(adUnit)) {
                return rewarded;
            }
        }
        AdLog.w(LogTag.REWARDED, "Unable to get rewarded video for: " + adUnit);
        return null;
    }

    @Override
    public void reCache() {
        AdLog.v(LogTag.REWARDED, "reCache");
        // Every cached loader is moved to state 7 before cacheOnMainThread runs, because this
        // synchronous stream finishes inside subscribe().
        elements()
                .filter(MoPubRewarded::isCached)
                .doOnNext(rewarded -> rewarded.attemptStateTransition(7))
                .doOnError(e -> AdLog.e(LogTag.REWARDED, "Error on reCache", e))
                .subscribe();
        cacheOnMainThread();
    }

    private final class RewardedListener extends MoPubRewardedListener {

        private SessionTracker mSessionTracker;
        /**
         * Set to elapsedRealtime at start and reset to -1 after completion or close;
         * isRewardPossible reads it.
         */
        private long mVideoStartedTimestamp;

        private RewardedListener(@NonNull SessionTracker sessionTracker) {
            mSessionTracker = sessionTracker;
        }

        @Override
        public void onRewardedVideoLoadSuccess(@NonNull String adUnit) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoLoadSuccess: " + adUnit);

            MoPubRewarded rewarded = getRewardedVideo(adUnit);
            if (rewarded == null) {
                return;
            }

            // The load counts only if hasRewardedVideo confirms it. Otherwise the loader goes to
            // state 4 and a retry is scheduled in 10 s, with no event emitted.
            if (MoPubRewardedVideos.hasRewardedVideo(adUnit)) {
                rewarded.setState(3);
                mCallbackSubject.onNext(1);
            } else {
                AdLog.i(LogTag.REWARDED, "Load not confirmed by MoPub");
                rewarded.setState(4);
                scheduleCache(10000L);
            }
        }

        @Override
        public void onRewardedVideoLoadFailure(@NonNull String adUnit, @NonNull MoPubErrorCode code) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoLoadFailure: " + adUnit);

            MoPubRewarded rewarded = getRewardedVideo(adUnit);
            // If the transition to state 4 fails, the callback is dropped with no retry. The retry
            // delay depends on whether the code is NO_FILL.
            if (rewarded == null || !rewarded.attemptStateTransition(4)) {
                return;
            }

            rewarded.logError(code);
            scheduleCache(getRetryTimeout(code == MoPubErrorCode.NO_FILL));
        }

        @Override
        public void onRewardedVideoStarted(@NonNull String adUnit) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoStarted: " + adUnit);

            MoPubRewarded rewarded = getRewardedVideo(adUnit);
            if (rewarded == null || !rewarded.attemptStateTransition(6)) {
                return;
            }

            SdkLogger.handleAppScreenTime(null);
            disableNotShownListener();

            // The start time feeds the 12-second reward check made on close.
            mVideoStartedTimestamp = SystemClock.elapsedRealtime();
            mCallbackSubject.onNext(2);

            // With two units, the other unit is cached while this video plays.
            if (is2Rewarded()) {
                cacheRewardedVideo();  //With two ad units the other one can be cached while this one is showing
            }
        }

        @Override
        public void onRewardedVideoClicked(@NonNull String adUnit) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoClicked: " + adUnit);

            MoPubRewarded rewarded = getRewardedVideo(adUnit);
            if (rewarded == null || !rewarded.attemptStateTransition(8)) {
                return;
            }

            mCallbackSubject.onNext(3);
        }

        @Override
        public void onRewardedVideoCompleted(@NonNull Set<String> adUnits, @NonNull MoPubReward reward) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoCompleted: " + adUnits);

            MoPubRewarded rewarded = null;
            // The loop stops at the first unit that maps to a loader.
            for (Iterator<String> iter = adUnits.iterator(); iter.hasNext() && rewarded == null; ) {
                rewarded = getRewardedVideo(iter.next());
            }

            if (rewarded == null || !rewarded.attemptStateTransition(9)) {
                return;
            }

            // Resetting here stops a later close from faking a second completion.
            mVideoStartedTimestamp = -1;
            mCallbackSubject.onNext(4);
        }

        @Override
        public void onRewardedVideoPlaybackError(@NonNull String adUnit, @NonNull MoPubErrorCode code) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoPlaybackError: " + adUnit);

            MoPubRewarded rewarded = getRewardedVideo(adUnit);
            if (rewarded == null || !rewarded.attemptStateTransition(7)) {
                return;
            }

            // After logging, the shared close path resets state and caches the next ad.
            rewarded.logError(code);
            onRewardedVideoClosed(rewarded);
        }

        @Override
        public void onRewardedVideoClosed(@NonNull String adUnit) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoClosed");

            MoPubRewarded rewarded = getRewardedVideo(adUnit);
            if (rewarded == null) {
                return;
            }

            // For networks other than "admob", a close at least 12 s after start in an active
            // session produces a completion first, which must come before the close transition.
            // Example: start 100000, close 113000, elapsed 13000 ≥ 12000, so it completes. A real
            // completion already set the timestamp to -1, so nothing is faked then.
            if (!"admob".equals(rewarded.getNetworkName())
                    && isRewardPossible(mVideoStartedTimestamp)) {
                AdLog.d(LogTag.REWARDED, rewarded.getLogPrefix() + "Fix state: COMPLETE");
                onRewardedVideoCompleted(Collections.singleton(adUnit), MoPubReward.success("", -123));
            }

            if (!rewarded.attemptStateTransition(10)) {
                return;
            }

            onRewardedVideoClosed(rewarded);
        }

        // Reward is assumed once the video has been playing for at least 12 seconds in an active session
        private boolean isRewardPossible(long videoStartedTimestamp) {
            // Example: start 50000, now 61000, elapsed 11000 < 12000, so false. A timestamp of -1
            // fails the first check.
            return videoStartedTimestamp >= 0
                    && mSessionTracker.isSessionActive()
                    && (SystemClock.elapsedRealtime() - videoStartedTimestamp) >= 12_000;
        }

        private void onRewardedVideoClosed(MoPubRewarded rewarded) {
            // Shared by close and playback error: it clears the start time and MoPub's showing
            // unit, emits event 5, then caches the next ad.
            mVideoStartedTimestamp = -1;
            MoPubRewardedVideoManager.resetCurrentlyShowingAdUnitId();
            mCallbackSubject.onNext(5);
            cacheRewardedVideo();
        }
    }
}
