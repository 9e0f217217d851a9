// Stand-in for the MoPub SDK (ad SDK, not rebuilt): rewarded videos by ad unit. Callbacks come on
// the main thread as the SDK sends them: a load gives load success; a show plays the video
// through: started, completed with the reward, closed.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final Set<String> sReady = Collections.synchronizedSet(new HashSet<>());
    private static volatile boolean sInitialized;
    private static MoPubRewardedVideoListener sListener;

    private static void initializeRewardedVideo(Activity activity, SdkConfiguration configuration) {
        sInitialized = true;
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        sListener = listener;
    }

    /**
     * @return false while the rewarded videos are not initialized or without an ad unit
     */
    public static boolean loadRewardedVideo(String adUnitId) {
        if (!sInitialized || TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        sHandler.post(() -> {
            sReady.add(adUnitId);
            MoPubRewardedVideoManager.setAdResponse(adUnitId);
            if (sListener != null) {
                sListener.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
        return true;
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return sReady.contains(adUnitId);
    }

    public static void showRewardedVideo(String adUnitId) {
        if (!sReady.remove(adUnitId)) {
            sHandler.post(() -> {
                if (sListener != null) {
                    sListener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
                }
            });
            return;
        }
        MoPubRewardedVideoManager.setCurrentlyShowingAdUnitId(adUnitId);
        sHandler.post(() -> {
            if (sListener != null) {
                sListener.onRewardedVideoStarted(adUnitId);
            }
        });
        sHandler.post(() -> {
            if (sListener != null) {
                sListener.onRewardedVideoCompleted(Collections.singleton(adUnitId), MoPubReward.success("reward", 1));
            }
        });
        sHandler.post(() -> {
            if (sListener != null) {
                sListener.onRewardedVideoClosed(adUnitId);
            }
        });
    }
}
