// Stand-in for the MoPub SDK (ad SDK, not rebuilt): ad responses of the rewarded ad units and the
// ad unit on screen.
package com.mopub.mobileads;

import com.mopub.network.AdResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MoPubRewardedVideoManager {
    private static final Map<String, AdResponse> sAdResponses = new ConcurrentHashMap<>();
    private static volatile String sCurrentlyShowingAdUnitId;

    static void setAdResponse(String adUnitId) {
        sAdResponses.put(adUnitId, new AdResponse("com.mopub.mobileads.MoPubRewardedVideo"));
    }

    static void setCurrentlyShowingAdUnitId(String adUnitId) {
        sCurrentlyShowingAdUnitId = adUnitId;
    }

    public static AdResponse getAdResponse(String adUnitId) {
        return adUnitId == null ? null : sAdResponses.get(adUnitId);
    }

    public static String getCurrentlyShowingAdUnitId() {
        return sCurrentlyShowingAdUnitId;
    }

    public static void resetCurrentlyShowingAdUnitId() {
        sCurrentlyShowingAdUnitId = null;
    }
}
