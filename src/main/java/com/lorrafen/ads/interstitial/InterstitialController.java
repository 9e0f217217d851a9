/*
 * Public interstitial API callable from any thread: check whether an ad is cached, overall or per
 * placement, show one for a placement, observe state codes, and toggle or observe whether
 * interstitials are enabled.
 */
package com.lorrafen.ads.interstitial;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import io.reactivex.Observable;

public interface InterstitialController {

    @AnyThread
    boolean isInterstitialCached();

    @AnyThread
    boolean isInterstitialCached(@NonNull String placement);

    @AnyThread
    boolean showInterstitial(@NonNull String placement);

    @AnyThread
    @NonNull
    Observable<Integer> asInterstitialObservable();

    @AnyThread
    void enableInterstitial();

    @AnyThread
    void disableInterstitial();

    @AnyThread
    @NonNull
    Observable<Boolean> isInterstitialEnabled();
}
