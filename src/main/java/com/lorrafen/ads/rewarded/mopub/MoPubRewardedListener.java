package com.lorrafen.ads.rewarded.mopub;

import androidx.annotation.NonNull;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.Set;

/**
 * Base implementation of every MoPubRewardedVideoListener callback, where each method does
 * nothing. Subclasses override only the callbacks they handle; any callback left unoverridden is
 * silently dropped. MoPubRewardedController registers its subclass with MoPubRewardedVideos only
 * after MoPub init completes.
 */
class MoPubRewardedListener implements MoPubRewardedVideoListener {

    /**
     * Callback for when a rewarded video has been successfully loaded
     *
     * @param adUnit The AdUnit ID for the rewarded video which has been successfully loaded.
     */
    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnit) {

    }

    /**
     * Callback for when a rewarded video has a load failure
     *
     * @param adUnit    The AdUnit ID for the rewarded video which has failed to load.
     * @param errorCode The {@link MoPubErrorCode} corresponding to what error
     *                  occurred while loading the rewarded video.
     */
    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnit, @NonNull MoPubErrorCode errorCode) {

    }

    /**
     * Callback for when a loaded rewarded video has now started to play on an active screen
     *
     * @param adUnit The AdUnit ID for the rewarded video which has started.
     */
    @Override
    public void onRewardedVideoStarted(@NonNull String adUnit) {

    }

    /**
     * Callback for when a loaded rewarded video has a playback failure
     *
     * @param adUnit    The AdUnit ID for the rewarded video which has failed to play.
     * @param errorCode The {@link MoPubErrorCode} corresponding to what error
     *                  occurred while playing the rewarded video.
     */
    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnit, @NonNull MoPubErrorCode errorCode) {

    }

    /**
     * Callback for when a rewarded video has been clicked
     *
     * @param adUnit The AdUnit ID for the rewarded video that was clicked.
     */
    @Override
    public void onRewardedVideoClicked(@NonNull String adUnit) {

    }

    /**
     * Callback for when a rewarded video has been closed.  Since MoPub does not have a mediator
     * that will cache additional ads, {@link MoPubRewardedController} will implement the caching necessary
     * to have another ad available for when this ad has been closed
     *
     * @param adUnit The AdUnit ID for the rewarded video that has been closed.
     */
    @Override
    public void onRewardedVideoClosed(@NonNull String adUnit) {

    }

    /**
     * Callback for when a rewarded video should be granted income upon reaching its play
     * completion state. Called when a rewarded video has been played in full. Passes in a
     * reward item that can parse out information about a reward, if one were received, as part of the
     * server side verified payload.
     *
     * @param adUnitIds The AdUnit ID for the rewarded video that has been played in full and
     *                  should now be granted income. This set will contain all of the Ad Network
     *                  SDK Adunits that were granted income as a result of this playable event.
     * @param reward    Information about the reward which was distributed to the end user.
     */
    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {

    }
}
