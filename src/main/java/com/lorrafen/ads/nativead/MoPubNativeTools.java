/*
 * Helper lookups for MoPub native ads: one turns an ad's renderer class into a short network name,
 * the other extracts the ad's impression data as a Bundle through MoPubTools.
 */
package com.lorrafen.ads.nativead;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.lorrafen.ads.mopub.MoPubTools;
import com.mopub.nativeads.NativeAd;
import com.mopub.network.ImpressionData;

/**
 * Helper class for MoPub native ads.
 */
public final class MoPubNativeTools {

    /**
     * Keyed by the renderer class simple name; filled once in the static block and only read after
     * that.
     */
    private static final ArrayMap<String, String> RENDERERS = new ArrayMap<>();

    private static final String FACEBOOK_RENDERER = "FacebookAdRenderer";
    private static final String MOPUB_RENDERER = "MoPubStaticNativeAdRenderer";
    private static final String ADMOB_RENDERER = "GooglePlayServicesAdRenderer";

    static {
        RENDERERS.put(FACEBOOK_RENDERER, "facebook");
        RENDERERS.put(MOPUB_RENDERER, "mopub");
        RENDERERS.put(ADMOB_RENDERER, "admob");
    }

    @NonNull
    public static String getNetworkName(NativeAd nativeAd) {
        // The ad must be non-null. For example, a FacebookAdRenderer maps to "facebook" and an
        // unmapped renderer returns its own simple name. An anonymous renderer class, whose simple
        // name is empty, falls through to "unknown".
        String name = nativeAd.getMoPubAdRenderer().getClass().getSimpleName();
        String name2 = RENDERERS.get(name);
        if (!TextUtils.isEmpty(name2))
            return name2;
        if (!TextUtils.isEmpty(name))
            return name;
        return "unknown";
    }

    @NonNull
    public static Bundle getImpressionData(@Nullable NativeAd nativeAd) {
        ImpressionData impressionData = null;
        if (nativeAd != null) {
            impressionData = nativeAd.getImpressionData();
        }
        return MoPubTools.getImpressionData(impressionData);
    }

}
