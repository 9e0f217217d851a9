/*
 * No-op controller used by the proxy until a real delegate is set. It reports nothing cached,
 * refuses every show and returns an empty creative info, and its observables never emit or
 * complete. Its retry timeout is always the 10000 ms base constant.
 */
package com.lorrafen.ads.interstitial;

import androidx.annotation.NonNull;

import com.lorrafen.ads.interstitial.config.InterstitialConfig;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.rx.Optional;

import io.reactivex.Observable;

/**
 * Controller stub class.
 */
class InterstitialControllerStub implements InterstitialControllerExt {
    @Override
    public void moveForeground() {
        //do nothing
    }

    @Override
    public void moveBackground() {
        //do nothing
    }

    @NonNull
    @Override
    public Optional<Event> getShowingCreativeInfo() {
        return new Optional<>(null);
    }

    @Override
    public long getRetryTimeout(boolean isActionToWaterfall) {
        return InterstitialControllerImpl.RETRY_ON_FAIL_MS;
    }

    @Override
    public void setConfig(@NonNull InterstitialConfig config, boolean isOldUser) {
        //do nothing
    }

    @Override
    public void enableInterstitial() {
        //do nothing
    }

    @Override
    public void disableInterstitial() {
        //do nothing
    }

    @NonNull
    @Override
    public Observable<Boolean> isInterstitialEnabled() {
        // never() keeps subscribers attached without values or completion, so the proxy's relay
        // stays open until it is replaced.
        return Observable.never();
    }

    @NonNull
    @Override
    public Observable<Integer> asInterstitialObservable() {
        return Observable.never();
    }

    @Override
    public void reCache() {
        //do nothing
    }

    @Override
    public boolean isInterstitialCached() {
        return false;
    }

    @Override
    public boolean isInterstitialCached(@NonNull String placement) {
        return false;
    }

    @Override
    public boolean showInterstitial(@NonNull String placement) {
        // Always refuses, so callers must not count on a show before a real delegate is set.
        return false;
    }
}
