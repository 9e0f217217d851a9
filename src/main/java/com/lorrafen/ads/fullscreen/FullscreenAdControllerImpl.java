/*
 * Merges four sources into one stream of two codes, 101 for shown and 102 for hidden: interstitial
 * and rewarded states from AdsManager, cross-promo states, and rate-dialog states. The merged
 * stream is shared, so every subscriber uses one upstream subscription and replays nothing to late
 * subscribers. The constructor subscribes to it once to feed a BehaviorSubject, which gives any
 * visibility subscriber the latest value at once, starting at false.
 */
package com.lorrafen.ads.fullscreen;

import androidx.annotation.NonNull;

import com.lorrafen.ads.AdsManager;
import com.lorrafen.crosspromo.CrossPromo;
import com.lorrafen.rate.RateManager;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class FullscreenAdControllerImpl implements FullscreenAdController {

    @NonNull private final AdsManager mAdsManager;
    @NonNull private final RateManager mRateManager;

    @NonNull private final Observable<Integer> mAdStateObservable;
    @NonNull private final BehaviorSubject<Boolean> mAdVisibilityObservable;

    public FullscreenAdControllerImpl(@NonNull AdsManager adsManager,
                                      @NonNull CrossPromo crossPromo,
                                      @NonNull RateManager rateManager) {
        mAdsManager = adsManager;
        mRateManager = rateManager;

        // every source is mapped to 101 (fullscreen shown) or 102 (fullscreen hidden)
        mAdStateObservable = Observable.merge(mAdsManager.asInterstitialObservable()
                                .filter(state -> state == 2 || state == 5)
                                .map(state -> {
                                    // Interstitial state 2 becomes shown and 5 becomes hidden; the
                                    // filter above keeps the default branch from being reached.
                                    switch (state) {
                                        case 2:
                                            return 101;
                                        case 5:
                                            return 102;
                                        default:
                                            throw new IllegalStateException();
                                    }
                                }), mAdsManager.asRewardedObservable()
                                .filter(state -> state == 2 || state == 5)
                                .map(state -> {
                                    // Rewarded states use the same 2 and 5 codes as interstitial.
                                    switch (state) {
                                        case 2:
                                            return 101;
                                        case 5:
                                            return 102;
                                        default:
                                            throw new IllegalStateException();
                                    }
                                }), crossPromo.asCrossPromoObservable()
                                .filter(state -> state == 101 || state == 102)
                                .map(state -> {
                                    // Cross-promo already emits 101 and 102, so those pass through
                                    // unchanged and every other value is dropped by the filter.
                                    switch (state) {
                                        case 101:
                                            return 101;
                                        case 102:
                                            return 102;
                                        default:
                                            throw new IllegalStateException();
                                    }
                                }), mRateManager.asObservable()
                                .filter(state -> state == 1 || state == 2)
                                .map(state -> {
                                    // Rate manager states 1 and 2 map to shown and hidden.
                                    switch (state) {
                                        case 1:
                                            return 101;
                                        case 2:
                                            return 102;
                                        default:
                                            throw new IllegalStateException();
                                    }
                                }))
                .share();

        // Starts at false so subscribers see not-visible before any source has emitted.
        mAdVisibilityObservable = BehaviorSubject.createDefault(false);
        // This internal subscription keeps the visibility subject current for the controller's
        // lifetime. distinctUntilChanged collapses repeats: interstitial shown (101) pushes true,
        // a following cross-promo 101 pushes nothing, and a rate 102 then pushes false even if the
        // interstitial is still up.
        mAdStateObservable
                .map(state -> state == 101)
                .distinctUntilChanged()
                .doOnNext(mAdVisibilityObservable::onNext)
                .subscribe();
    }

    @Override
    @NonNull
    public Observable<Integer> getAdStateObservable() {
        return mAdStateObservable;
    }

    @Override
    @NonNull
    public Observable<Boolean> getAdVisibilityObservable() {
        // Exposed as an Observable, so callers see only the read side of the subject.
        return mAdVisibilityObservable;
    }
}
