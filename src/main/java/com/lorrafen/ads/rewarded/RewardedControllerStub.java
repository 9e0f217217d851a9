/*
 * No-op rewarded controller used as the proxy's default delegate. Every action is ignored, every
 * query reports not cached or not shown, and the two streams never emit or complete.
 */
package com.lorrafen.ads.rewarded;

import android.app.Activity;
import androidx.annotation.NonNull;

import com.lorrafen.ads.rewarded.config.RewardedConfig;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.rx.Optional;

import io.reactivex.Observable;

class RewardedControllerStub implements RewardedControllerExt {

    @Override
    public void setConfig(@NonNull RewardedConfig config, boolean oldUser) {
        //Ignored
    }

    @Override
    public void moveForeground() {
        //Ignored
    }

    @Override
    public void moveBackground() {
        //Ignored
    }

    @Override
    public void onCreate(@NonNull Activity activity) {
        //Ignored
    }

    @Override
    public void onStart(@NonNull Activity activity) {
        //Ignored
    }

    @Override
    public void onResume(@NonNull Activity activity) {
        //Ignored
    }

    @Override
    public void onPause(@NonNull Activity activity) {
        //Ignored
    }

    @Override
    public void onStop(@NonNull Activity activity) {
        //Ignored
    }

    @Override
    public void onDestroy(@NonNull Activity activity) {
        //Ignored

    }

    @NonNull
    @Override
    public Optional<Event> getShowingCreativeInfo() {
        // No ad can be showing, so the info is always empty.
        return new Optional<>(null);
    }

    @Override
    public long getRetryTimeout(boolean isWaterfall) {
        // Same default delay as the real controller.
        return RewardedControllerImpl.RETRY_ON_FAIL_MS;
    }

    @Override
    public void reCache() {
        //Ignored
    }

    @Override
    public void enableRewardedVideo() {
        //Ignored
    }

    @Override
    public void disableRewardedVideo() {
        //Ignored
    }

    @NonNull
    @Override
    public Observable<Boolean> isRewardedEnabled() {
        // A stream that never emits, so observers get no value rather than a false one.
        return Observable.never();
    }

    @NonNull
    @Override
    public Observable<Integer> asRewardedObservable() {
        return Observable.never();
    }

    @Override
    public boolean isRewardedVideoCached(@NonNull String placement) {
        return false;
    }

    @Override
    public boolean isRewardedVideoCached() {
        return false;
    }

    @Override
    public boolean showRewardedVideo(@NonNull String placement) {
        return false;
    }
}
