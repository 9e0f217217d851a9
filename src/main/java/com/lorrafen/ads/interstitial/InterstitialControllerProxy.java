/*
 * Forwards every controller call to a replaceable delegate, which starts as a no-op stub. It
 * records the config, the old-user flag and the enable flag so that setProxy can replay them onto
 * a new delegate. The delegate's callbacks are relayed into one subject owned by this proxy, so
 * subscribers keep a single stream across delegate changes. getRetryTimeout and reCache are
 * answered here and never reach the delegate.
 */
package com.lorrafen.ads.interstitial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.interstitial.config.InterstitialConfig;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.rx.Optional;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Proxy for interstitial controller.
 */
public class InterstitialControllerProxy implements InterstitialControllerExt {

    @NonNull
    private final AtomicBoolean mEnabled = new AtomicBoolean(false);

    @NonNull
    private InterstitialControllerExt mProxy = new InterstitialControllerStub();

    @NonNull
    private final PublishSubject<Integer> mCallbackSubject = PublishSubject.create();

    @Nullable
    private Disposable mCallbackSubjectDisposable;

    @Nullable
    private InterstitialConfig mConfig;

    private boolean mOldUser;

    /**
     * The old delegate's callback subscription is disposed before the new one subscribes, so
     * callbacks come from one delegate at a time.
     */
    public void setProxy(@NonNull InterstitialControllerExt proxy) {
        mProxy = proxy;

        //resubscribe to new proxy
        if (mCallbackSubjectDisposable != null) {
            mCallbackSubjectDisposable.dispose();
            mCallbackSubjectDisposable = null;
        }

        // Subscribing to the new delegate may at once relay its cached-state emission to existing
        // subscribers.
        mCallbackSubjectDisposable = proxy.asInterstitialObservable()
                .doOnNext(mCallbackSubject::onNext)
                .subscribe();

        //init proxy
        if (mConfig != null) {
            mProxy.setConfig(mConfig, mOldUser);

            if (mEnabled.get()) {
                mProxy.enableInterstitial();
            } else {
                mProxy.disableInterstitial();
            }

            // The foreground state is read from the application tracker, because this proxy does
            // not record moveForeground or moveBackground calls.
            if (Lifecycle.asApplicationTracker().isInForeground()) {
                mProxy.moveForeground();
            } else {
                mProxy.moveBackground();
            }
        }
    }

    @Override
    public void setConfig(@NonNull InterstitialConfig config, boolean isOldUser) {
        mConfig = config;
        mOldUser = isOldUser;
        mProxy.setConfig(config, isOldUser);
    }

    @Override
    public void moveForeground() {
        mProxy.moveForeground();
    }

    @Override
    public void moveBackground() {
        mProxy.moveBackground();
    }

    @NonNull
    @Override
    public Optional<Event> getShowingCreativeInfo() {
        return mProxy.getShowingCreativeInfo();
    }

    @Override
    public long getRetryTimeout(boolean isActionToWaterfall) {
        // Answered from the stored config, not the delegate. Before any config it falls back to
        // 10000 ms.
        if (isActionToWaterfall && mConfig != null) {
            return mConfig.getWaterfallRetryTimeout();
        } else {
            return InterstitialControllerImpl.RETRY_ON_FAIL_MS;
        }
    }

    @Override
    public void enableInterstitial() {
        mEnabled.set(true);
        mProxy.enableInterstitial();
    }

    @Override
    public void disableInterstitial() {
        mEnabled.set(false);
        mProxy.disableInterstitial();
    }

    @NonNull
    @Override
    public Observable<Boolean> isInterstitialEnabled() {
        // Returns the observable of whichever delegate is current at call time. A subscriber that
        // received the stub's stream sees no values from later delegates.
        return mProxy.isInterstitialEnabled();
    }

    @NonNull
    @Override
    public Observable<Integer> asInterstitialObservable() {
        return mCallbackSubject;
    }

    @Override
    public boolean showInterstitial(@NonNull String placement) {
        return mProxy.showInterstitial(placement);
    }

    @Override
    public void reCache() {
        //do nothing
    }

    @Override
    public boolean isInterstitialCached() {
        return mProxy.isInterstitialCached();
    }

    @Override
    public boolean isInterstitialCached(@NonNull String placement){
        return mProxy.isInterstitialCached(placement);
    }
}
