/*
 * Reads the MoPub ad response held by an interstitial's view and passes it to MoPubTools, along
 * with a table that turns adapter class names into short network labels. Every method uses the
 * same null guard. A null interstitial becomes a null response, which MoPubTools turns into an
 * empty map, "unknown" or an empty Bundle. The labels are what getNetworkName returns and what
 * getLineItems switches on to pick server-extra keys.
 */
package com.lorrafen.ads.interstitial.mopub;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.lorrafen.ads.mopub.MoPubTools;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.network.AdResponse;

import java.util.Map;

final class MoPubInterstitialTools {

    /**
     * These are the keys of ADAPTERS and must equal the custom event class name in the ad response
     * exactly; otherwise the lookup misses and the raw class name is used instead.
     */
    private static final String AMAZON = "com.mopub.mobileads.AmazonEventInterstitial";
    private static final String APPLOVIN = "com.mopub.mobileads.AppLovinInterstitial";
    private static final String FACEBOOK = "com.mopub.mobileads.FacebookInterstitial";
    private static final String ADMOB = "com.mopub.mobileads.GooglePlayServicesInterstitial";
    private static final String INNERACTIVE = "com.mopub.mobileads.InneractiveInterstitial";
    private static final String IRONSOURCE = "com.mopub.mobileads.IronSourceInterstitial";
    private static final String MILLENNIAL = "com.mopub.mobileads.MillennialInterstitial";
    private static final String MOPUB_1 = "com.mopub.mobileads.HtmlInterstitial";
    private static final String MOPUB_2 = "com.mopub.mraid.MraidInterstitial";
    private static final String MOPUB_3 = "com.mopub.mraid.RewardedMraidInterstitial";
    private static final String MOPUB_4 = "com.mopub.mobileads.VastVideoInterstitial";
    private static final String MOPUB_5 = "com.mopub.mobileads.RewardedVastVideoInterstitial";
    private static final String SMAATO_1 = "com.mopub.mobileads.SomaMopubAdapterInterstitial";
    private static final String SMAATO_2 = "com.mopub.mobileads.SomaMopubMultiFormatInterstitialAdapter";
    private static final String UNITY = "com.mopub.mobileads.UnityInterstitial";
    private static final String VUNGLE = "com.mopub.mobileads.VungleInterstitial";
    private static final String YANDEX = "com.mopub.mobileads.YandexInterstitial";
    private static final String MYTARGET = "com.mopub.mobileads.MyTargetInterstitial";
    private static final String PUBNATIVE = "com.mopub.mobileads.HyBidInterstitial";
    private static final String IQZONE = "com.mopub.mobileads.IQzoneIMDInterstitial";
    private static final String VERIZON = "com.mopub.mobileads.VerizonInterstitial";

    //Line items data mapping
    private static final ArrayMap<String, String> ADAPTERS = new ArrayMap<>();

    static {
        // Several classes share a label: the five MOPUB_ constants all map to "mopub" and the two
        // SMAATO_ constants to "smaato", so each group reads as one network. The labels "mopub"
        // and "verizon" have no case in MoPubTools.getLineItems, so for them it returns an empty
        // map.
        ADAPTERS.put(AMAZON, "amazon");
        ADAPTERS.put(APPLOVIN, "applovin");
        ADAPTERS.put(FACEBOOK, "facebook");
        ADAPTERS.put(ADMOB, "admob");
        ADAPTERS.put(INNERACTIVE, "inneractive");
        ADAPTERS.put(IRONSOURCE, "ironsource");
        // This label must match the case in MoPubTools.getLineItems character for character;
        // changing one without the other sends this network to the default branch, which yields no
        // line items.
        ADAPTERS.put(MILLENNIAL, "millenial");
        ADAPTERS.put(MOPUB_1, "mopub");
        ADAPTERS.put(MOPUB_2, "mopub");
        ADAPTERS.put(MOPUB_3, "mopub");
        ADAPTERS.put(MOPUB_4, "mopub");
        ADAPTERS.put(MOPUB_5, "mopub");
        ADAPTERS.put(SMAATO_1, "smaato");
        ADAPTERS.put(SMAATO_2, "smaato");
        ADAPTERS.put(UNITY, "unity");
        ADAPTERS.put(VUNGLE, "vungle");
        ADAPTERS.put(YANDEX, "yandex");
        ADAPTERS.put(MYTARGET, "mytarget");
        ADAPTERS.put(PUBNATIVE, "pubnative");
        ADAPTERS.put(IQZONE, "iqzone");
        ADAPTERS.put(VERIZON, "verizon");
    }

    private MoPubInterstitialTools() {

    }

    /**
     * Example: the class name "com.mopub.mobileads.UnityInterstitial" maps to "unity", so the map
     * gets line_item_1 from server extra gameId and line_item_2 from zoneId.
     */
    @NonNull
    static Map<String, String> getLineItems(@Nullable MoPubInterstitial interstitial) {
        AdResponse response = interstitial != null ? interstitial.getView().getAdResponse() : null;
        return MoPubTools.getLineItems(response, ADAPTERS);
    }

    /**
     * Returns the mapped label, else the raw class name if it is non-empty, else "unknown"; an
     * unmapped adapter class comes back as its full class name.
     */
    @NonNull
    static String getNetworkName(@Nullable MoPubInterstitial interstitial) {
        AdResponse response = interstitial != null ? interstitial.getView().getAdResponse() : null;
        return MoPubTools.getNetworkName(response, ADAPTERS);

    }

    @NonNull
    static String getCreativeId(@Nullable MoPubInterstitial interstitial) {
        AdResponse response = interstitial != null ? interstitial.getView().getAdResponse() : null;
        return MoPubTools.getCreativeId(response);
    }

    @NonNull
    static String getClickTrackingUrl(@Nullable MoPubInterstitial interstitial) {
        AdResponse response = interstitial != null ? interstitial.getView().getAdResponse() : null;
        return MoPubTools.getClickTrackingUrl(response);
    }

    /**
     * Each key of the impression data JSON becomes a string entry named mopub_ilrd_<key>; a null
     * interstitial or null data gives an empty Bundle.
     */
    @NonNull
    static Bundle getImpressionData(
            @Nullable MoPubInterstitial interstitial) {
        AdResponse response = interstitial != null ? interstitial.getView().getAdResponse() : null;
        return MoPubTools.getImpressionData(response);
    }
}
