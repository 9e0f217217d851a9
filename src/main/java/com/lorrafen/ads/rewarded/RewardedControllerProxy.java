/*
 * Stands in front of a swappable rewarded controller so callers can hold one object while the real
 * one is replaced. It remembers the config, the old-user flag and the enabled switch, then replays
 * them onto each new delegate in setProxy together with the current foreground state and resumed
 * activity. Callbacks are forwarded from the current delegate into its own subject, so subscribers
 * keep one stream across swaps.
 */
package com.lorrafen.ads.rewarded;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.rewarded.config.RewardedConfig;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.rx.Optional;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Rewarded video delegate.
 */
public class RewardedControllerProxy implements RewardedControllerExt {

    /**
     * Remembered so setProxy can replay the switch onto a new delegate.
     */
    @NonNull
    private final AtomicBoolean mEnabled = new AtomicBoolean(false);
    private boolean mOldUser;
    @Nullable
    private RewardedConfig mConfig;

    /**
     * Starts as the no-op stub until setProxy supplies a real controller.
     */
    @NonNull
    private RewardedControllerExt mProxy = new RewardedControllerStub();

    @Nullable
    private Disposable mCallbackSubjectDisposable;
    /**
     * Subscribers receive only events emitted after they subscribe.
     */
    @NonNull
    private final PublishSubject<Integer> mCallbackSubject = PublishSubject.create();

    public void setProxy(@NonNull RewardedControllerExt proxy) {
        mProxy = proxy;

        // Stops forwarding from the previous delegate, so its late callbacks can't reach
        // subscribers.
        if (mCallbackSubjectDisposable != null) {
            mCallbackSubjectDisposable.dispose();
            mCallbackSubjectDisposable = null;
        }
        mCallbackSubjectDisposable = mProxy.asRewardedObservable()
                .doOnNext(mCallbackSubject::onNext)
                .subscribe();

        // The replay runs only once setConfig has been called, in this order: config, enabled
        // state, foreground or background, then the resumed activity.
        if (mConfig != null) {
            mProxy.setConfig(mConfig, mOldUser);

            if (mEnabled.get()) {
                mProxy.enableRewardedVideo();
            } else {
                mProxy.disableRewardedVideo();
            }

            if (Lifecycle.asApplicationTracker().isInForeground()) {
                mProxy.moveForeground();
            } else {
                mProxy.moveBackground();
            }

            final Activity activity = Lifecycle.asActivityTracker().getResumedActivity();
            if (activity != null) {
                mProxy.onResume(activity);
            }
        }
    }

    @Override
    public void setConfig(@NonNull RewardedConfig config, boolean oldUser) {
        mConfig = config;
        mOldUser = oldUser;

        mProxy.setConfig(config, oldUser);
    }

    @Override
    public void moveForeground() {
        mProxy.moveForeground();
    }

    @Override
    public void moveBackground() {
        mProxy.moveBackground();
    }

    @Override
    public void onCreate(@NonNull Activity activity) {
        mProxy.onCreate(activity);
    }

    @Override
    public void onStart(@NonNull Activity activity) {
        mProxy.onStart(activity);
    }

    @Override
    public void onResume(@NonNull Activity activity) {
        mProxy.onResume(activity);
    }

    @Override
    public void onPause(@NonNull Activity activity) {
        mProxy.onPause(activity);
    }

    @Override
    public void onStop(@NonNull Activity activity) {
        mProxy.onStop(activity);
    }

    @Override
    public void onDestroy(@NonNull Activity activity) {
        mProxy.onDestroy(activity);
    }

    @Override
    @NonNull
    public Optional<Event> getShowingCreativeInfo() {
        return mProxy.getShowingCreativeInfo();
    }

    @Override
    public long getRetryTimeout(boolean waterfall) {
        // Computed here rather than delegated; without a config it falls back to 10 000 ms.
        if (waterfall && mConfig != null) {
            return mConfig.getWaterfallRetryTimeout();
        }
        return RewardedControllerImpl.RETRY_ON_FAIL_MS;
    }

    @Override
    public void reCache() {
        //Ignored
    }

    @Override
    public void enableRewardedVideo() {
        // Stored before forwarding so a later setProxy replays the same state.
        mEnabled.set(true);

        mProxy.enableRewardedVideo();
    }

    @Override
    public void disableRewardedVideo() {
        mEnabled.set(false);

        mProxy.disableRewardedVideo();
    }

    @NonNull
    @Override
    public Observable<Boolean> isRewardedEnabled() {
        return mProxy.isRewardedEnabled();
    }

    @NonNull
    @Override
    public Observable<Integer> asRewardedObservable() {
        // Its own subject, not the delegate's stream, so subscriptions survive setProxy.
        return mCallbackSubject;
    }

    @Override
    public boolean isRewardedVideoCached(@NonNull String placement) {
        return mProxy.isRewardedVideoCached(placement);
    }

    @Override
    public boolean isRewardedVideoCached() {
        return mProxy.isRewardedVideoCached();
    }

    @Override
    public boolean showRewardedVideo(@NonNull String placement) {
        return mProxy.showRewardedVideo(placement);
    }

}
