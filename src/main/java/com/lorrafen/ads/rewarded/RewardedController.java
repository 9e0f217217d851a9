/*
 * Declares the public rewarded-video operations, each marked callable from any thread: two
 * observable streams, cache checks with and without a placement, enabling, disabling and showing
 * by placement.
 */
package com.lorrafen.ads.rewarded;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import io.reactivex.Observable;

public interface RewardedController {
    @AnyThread
    @NonNull
    Observable<Integer> asRewardedObservable();

    @AnyThread
    @NonNull
    Observable<Boolean> isRewardedEnabled();

    @AnyThread
    boolean isRewardedVideoCached();

    @AnyThread
    boolean isRewardedVideoCached(@NonNull String placement);

    @AnyThread
    void enableRewardedVideo();

    @AnyThread
    void disableRewardedVideo();

    @AnyThread
    boolean showRewardedVideo(@NonNull final String placement);
}
