package com.lorrafen.ads.rewarded.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * No-op implementation of every RewardedVideoListener callback, so subclasses override only what
 * they need. Their super calls therefore do nothing.
 */
class IronSourceRewardedListener implements RewardedVideoListener {

    @Override
    public void onRewardedVideoAdOpened() {
        // Nothing to do
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Nothing to do
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // Nothing to do
    }

    @Override
    public void onRewardedVideoAdStarted() {
        // Nothing to do
    }

    @Override
    public void onRewardedVideoAdEnded() {
        // Nothing to do
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        // Nothing to do
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError e) {
        // Nothing to do
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        // Nothing to do
    }

}
