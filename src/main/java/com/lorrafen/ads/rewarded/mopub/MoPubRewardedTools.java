/*
 * Looks up details of the loaded rewarded ad for a MoPub ad unit. Each lookup fetches that unit's
 * ad response from MoPubRewardedVideoManager and hands it to the shared MoPubTools helpers. For
 * network names and line items, the ADAPTERS table is passed too, so adapter class names become
 * short network labels. The class is static-only, and it also supplies the list of adapter classes
 * to initialize.
 */
package com.lorrafen.ads.rewarded.mopub;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.lorrafen.ads.mopub.MoPubTools;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class MoPubRewardedTools {

    private MoPubRewardedTools() {}

    /**
     * Adapter class names are fully qualified because they are the keys looked up in ADAPTERS.
     */
    private static final String APPLOVIN = "com.mopub.mobileads.AppLovinRewardedVideo";
    private static final String FACEBOOK = "com.mopub.mobileads.FacebookRewardedVideo";
    private static final String ADMOB = "com.mopub.mobileads.GooglePlayServicesRewardedVideo";
    private static final String SMAATO = "com.mopub.mobileads.SomaMopubRewardedVideoAdapter";
    private static final String UNITY = "com.mopub.mobileads.UnityRewardedVideo";
    private static final String VUNGLE = "com.mopub.mobileads.VungleRewardedVideo";
    private static final String IRONSOURCE = "com.mopub.mobileads.IronSourceRewardedVideo";
    private static final String MOPUB_1 = "com.mopub.mobileads.MoPubRewardedPlayable";
    private static final String MOPUB_2 = "com.mopub.mobileads.MoPubRewardedVideo";
    private static final String INNERACTIVE = "com.mopub.mobileads.InneractiveRewardedVideo";
    private static final String MYTARGET = "com.mopub.mobileads.MyTargetRewardedVideo";
    private static final String IQZONE = "com.mopub.mobileads.IQzoneIMDRewardedVideo";
    private static final String MILLENNIAL = "com.mopub.mobileads.MillennialRewardedVideo";

    /**
     * Filled once in the static block below. Two MoPub classes map to the same "mopub" label, so
     * ads from either one report one network name.
     */
    private static final ArrayMap<String, String> ADAPTERS = new ArrayMap<>();

    static {
        ADAPTERS.put(APPLOVIN, "applovin");
        ADAPTERS.put(FACEBOOK, "facebook");
        ADAPTERS.put(ADMOB, "admob");
        ADAPTERS.put(SMAATO, "smaato");
        ADAPTERS.put(UNITY, "unity");
        ADAPTERS.put(VUNGLE, "vungle");
        ADAPTERS.put(IRONSOURCE, "ironsource");
        ADAPTERS.put(MOPUB_1, "mopub");
        ADAPTERS.put(MOPUB_2, "mopub");
        ADAPTERS.put(INNERACTIVE, "inneractive");
        ADAPTERS.put(MYTARGET, "mytarget");
        ADAPTERS.put(IQZONE, "iqzone");
        ADAPTERS.put(MILLENNIAL, "millenial");
    }

    /**
     * Returns nine adapters and leaves out the two MoPub classes, IQzone and Millennial, which
     * appear only in ADAPTERS for naming. Each call builds a new fixed-size list, and adding to or
     * removing from it throws UnsupportedOperationException.
     */
    static List<String> getNetworksToInit() {
        return Arrays.asList(
                APPLOVIN, FACEBOOK, ADMOB,
                SMAATO, UNITY, VUNGLE,
                IRONSOURCE, INNERACTIVE, MYTARGET
        );
    }

    @NonNull
    static Map<String, String> getLineItems(String adUnit) {
        return MoPubTools.getLineItems(MoPubRewardedVideoManager.getAdResponse(adUnit), ADAPTERS);
    }

    @NonNull
    static String getNetworkName(String adUnit) {
        return MoPubTools.getNetworkName(MoPubRewardedVideoManager.getAdResponse(adUnit), ADAPTERS);
    }

    @NonNull
    static String getCreativeId(String adUnit) {
        return MoPubTools.getCreativeId(MoPubRewardedVideoManager.getAdResponse(adUnit));
    }

    @NonNull
    static String getClickTrackingUrl(String adUnit) {
        return MoPubTools.getClickTrackingUrl(MoPubRewardedVideoManager.getAdResponse(adUnit));
    }

    @NonNull
    static Bundle getImpressionData(String adUnit) {
        return MoPubTools.getImpressionData(MoPubRewardedVideoManager.getAdResponse(adUnit));
    }
}
