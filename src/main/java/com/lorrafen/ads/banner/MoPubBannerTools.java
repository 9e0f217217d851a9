/*
 * Maps MoPub banner adapter class names to short network labels and forwards each banner query to
 * the shared MoPubTools helpers, always passing the view's current ad response. The label table is
 * handed to MoPubTools where a network name or line items are resolved, so adding a new adapter
 * means adding its class name and label to ADAPTERS.
 */
package com.lorrafen.ads.banner;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.lorrafen.ads.mopub.MoPubTools;
import com.mopub.mobileads.MoPubView;

import java.util.Map;

final class MoPubBannerTools {

    /**
     * Fully qualified adapter class names used only as keys of ADAPTERS.
     */
    private static final String FACEBOOK = "com.mopub.mobileads.FacebookBanner";
    private static final String ADMOB = "com.mopub.mobileads.GooglePlayServicesBanner";
    private static final String APPLOVIN = "com.mopub.mobileads.AppLovinBanner";
    private static final String AMAZON = "com.mopub.mobileads.AmazonEventBanner";
    private static final String MOPUB_1 = "com.mopub.mobileads.HtmlBanner";
    private static final String MOPUB_2 = "com.mopub.mraid.MraidBanner";
    private static final String INNERACTIVE_1 = "com.mopub.mobileads.InneractiveBanner";
    private static final String INNERACTIVE_2 = "com.mopub.mobileads.InneractiveRectangle";
    private static final String MILLENNIAL = "com.mopub.mobileads.MillennialBanner";
    private static final String SMAATO = "com.mopub.mobileads.SomaMopubAdapter";
    private static final String YANDEX = "com.mopub.mobileads.YandexBanner";
    private static final String MYTARGET = "com.mopub.mobileads.MyTargetBanner";
    private static final String PUBNATIVE_1 = "com.mopub.mobileads.HyBidBanner";
    private static final String PUBNATIVE_2 = "com.mopub.mobileads.HyBidMRect";
    private static final String PUBNATIVE_3 = "com.mopub.mobileads.HyBidLeaderboard";
    private static final String IQZONE = "com.mopub.mobileads.IQzoneIMDBanner";
    private static final String VERIZON = "com.mopub.mobileads.VerizonBanner";

    /**
     * Several adapter classes share a label, for example both HtmlBanner and MraidBanner map to
     * "mopub" and three HyBid classes map to "pubnative", so reports group them under one network.
     */
    private static final ArrayMap<String, String> ADAPTERS;
    static {
        ADAPTERS = new ArrayMap<>();
        ADAPTERS.put(AMAZON, "amazon");
        ADAPTERS.put(APPLOVIN, "applovin");
        ADAPTERS.put(FACEBOOK, "facebook");
        ADAPTERS.put(ADMOB, "admob");
        ADAPTERS.put(MOPUB_1, "mopub");
        ADAPTERS.put(MOPUB_2, "mopub");
        ADAPTERS.put(INNERACTIVE_1, "inneractive");
        ADAPTERS.put(INNERACTIVE_2, "inneractive");
        ADAPTERS.put(MILLENNIAL, "millenial");
        ADAPTERS.put(SMAATO, "smaato");
        ADAPTERS.put(YANDEX, "yandex");
        ADAPTERS.put(MYTARGET, "mytarget");
        ADAPTERS.put(PUBNATIVE_1, "pubnative");
        ADAPTERS.put(PUBNATIVE_2, "pubnative");
        ADAPTERS.put(PUBNATIVE_3, "pubnative");
        ADAPTERS.put(IQZONE, "iqzone");
        ADAPTERS.put(VERIZON, "verizon");
    }

    @NonNull
    static Map<String, String> getLineItems(MoPubView banner) {
        // Passes ADAPTERS so line-item keys can be resolved to the short labels above.
        return MoPubTools.getLineItems(banner.getAdResponse(), ADAPTERS);
    }

    @NonNull
    static Bundle getImpressionData(MoPubView banner) {
        return MoPubTools.getImpressionData(banner.getAdResponse());
    }

    /**
     * Delegates to MoPubTools with the same table; the result is declared non-null.
     */
    @NonNull
    static String getNetworkName(@NonNull MoPubView banner) {
        return MoPubTools.getNetworkName(banner.getAdResponse(), ADAPTERS);
    }

    @NonNull
    static String getCreativeId(@NonNull MoPubView banner) {
        return MoPubTools.getCreativeId(banner.getAdResponse());
    }

    @NonNull
    static String getClickTrackingUrl(@NonNull MoPubView banner) {
        return MoPubTools.getClickTrackingUrl(banner.getAdResponse());
    }

    /**
     * Private so the class stays a static-only helper that is never instantiated.
     */
    private MoPubBannerTools() {

    }
}
