// Stand-in for the IronSource SDK (ad SDK, not rebuilt). Callbacks come on the main thread as the
// SDK sends them: an interstitial load gives ready and a show gives opened, show succeeded and
// closed; rewarded videos load by themselves once initialized (availability changes) and a show
// plays through: opened, started, ended, rewarded, closed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Imitates IronSource's static ad API with in-memory flags, posting every callback to the main
 * thread; a show takes the ready or available flag at call time, and a rewarded play-through makes
 * a video available again.
 */
public class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER
    }

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final Set<AD_UNIT> sInitialized = EnumSet.noneOf(AD_UNIT.class);
    private static InterstitialListener sInterstitialListener;
    private static RewardedVideoListener sRewardedListener;
    private static volatile boolean sInterstitialReady;
    private static volatile boolean sRewardedAvailable;
    private static volatile Boolean sConsent;

    public static synchronized void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        sInitialized.addAll(Arrays.asList(adUnits));
        if (sInitialized.contains(AD_UNIT.REWARDED_VIDEO)) {
            setRewardedAvailable(true);
        }
    }

    /**
     * The consent is only stored here and changes nothing, unlike the real SDK, which passes it on
     * to its ad networks.
     */
    public static void setConsent(boolean consent) {
        sConsent = consent;
    }

    /**
     * Does nothing in this stub, unlike the real SDK, which tracks the activity's lifecycle
     * through these calls.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sInterstitialListener = listener;
    }

    public static void loadInterstitial() {
        sHandler.post(() -> {
            if (sInterstitialListener == null) {
                return;
            }
            if (sInitialized.contains(AD_UNIT.INTERSTITIAL)) {
                sInterstitialReady = true;
                sInterstitialListener.onInterstitialAdReady();
            } else {
                sInterstitialListener.onInterstitialAdLoadFailed(new IronSourceError(508, "init not called"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return sInterstitialReady;
    }

    public static void showInterstitial(String placementName) {
        final boolean ready = sInterstitialReady;
        sInterstitialReady = false;
        sHandler.post(() -> {
            if (sInterstitialListener == null) {
                return;
            }
            if (!ready) {
                sInterstitialListener.onInterstitialAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
                return;
            }
            sInterstitialListener.onInterstitialAdOpened();
            sInterstitialListener.onInterstitialAdShowSucceeded();
            sInterstitialListener.onInterstitialAdClosed();
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        sRewardedListener = listener;
        if (sRewardedAvailable) {
            setRewardedAvailable(true);
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return sRewardedAvailable;
    }

    public static void showRewardedVideo(String placementName) {
        final boolean available = sRewardedAvailable;
        if (available) {
            setRewardedAvailable(false);
        }
        sHandler.post(() -> {
            if (sRewardedListener == null) {
                return;
            }
            if (!available) {
                sRewardedListener.onRewardedVideoAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
                return;
            }
            sRewardedListener.onRewardedVideoAdOpened();
            sRewardedListener.onRewardedVideoAdStarted();
            sRewardedListener.onRewardedVideoAdEnded();
            sRewardedListener.onRewardedVideoAdRewarded(new Placement(placementName, "reward", 1));
            sRewardedListener.onRewardedVideoAdClosed();
            setRewardedAvailable(true);
        });
    }

    private static void setRewardedAvailable(boolean available) {
        sRewardedAvailable = available;
        sHandler.post(() -> {
            if (sRewardedListener != null) {
                sRewardedListener.onRewardedVideoAvailabilityChanged(available);
            }
        });
    }
}
