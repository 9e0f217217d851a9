/*
 * Sends native-ad analytics events through the shared Analytics instance, one method per stage:
 * request, caching, need, impression, click and failure. Each method builds an Event from a
 * NativeEvent name and its parameters, then sends it at once. Cached and impression events are
 * also sent as a clone routed only to the adjust service, carrying the ad's MoPub impression data
 * as a Bundle. The context is read only to add the device orientation to impression and click
 * events. Impression data also arrives through the MoPubImpressionDataConsumer callback and is
 * kept in a field.
 */
package com.lorrafen.ads.nativead;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.AdType;
import com.lorrafen.ads.analytics.EventParam;
import com.lorrafen.ads.mopub.MoPubImpressionDataConsumer;
import com.lorrafen.ads.utils.DeviceUtils;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;
import com.mopub.nativeads.NativeAd;
import com.mopub.network.ImpressionData;

/**
 * {@link NativeEvent}
 */
final class MoPubNativeLogger implements MoPubImpressionDataConsumer {

    /**
     * Process-wide analytics instance, taken once at construction; every event in this class is
     * sent through it.
     */
    @NonNull
    private final Analytics mAnalytics = Analytics.getInstance();
    @NonNull
    private final Context mContext;
    @NonNull
    private final MoPubNativeController mNative;
    @Nullable
    private ImpressionData mImpressionData;

    MoPubNativeLogger(@NonNull Context context, @NonNull MoPubNativeController nativeController) {
        mContext = context;
        mNative = nativeController;
    }

    public void logRequest() {
        Event between = Event.newBuilder(NativeEvent.ad_native_request)
                .build();
        between.send(mAnalytics);
    }

    /**
     * Sends ad_native_cached twice. The first goes to facebook, firebase and custom with the
     * network name. The second is a clone limited to adjust, with the impression Bundle from
     * MoPubNativeTools, which also accepts a null ad.
     */
    public void logCached(NativeAd nativeAd, String networkName) {
        Event between = Event.newBuilder(NativeEvent.ad_native_cached)
                .setServices("facebook", "firebase", "custom")
                .set(EventParam.networkName, networkName)
                .build();
        between.send(mAnalytics);

        between.clone(NativeEvent.ad_native_cached)
                .setService("adjust")
                .set(MoPubNativeTools.getImpressionData(nativeAd))
                .build()
                .send(mAnalytics);
    }

    public void logNeeded(String placement, String type) {
        Event between = Event.newBuilder(NativeEvent.ad_native_needed)
                .set(EventParam.placement, placement)
                .set(EventParam.type, type)
                .build();
        between.send(mAnalytics);
    }

    public void logNeededCached(String networkName) {
        Event between = Event.newBuilder(NativeEvent.ad_native_needed_cached)
                .set(EventParam.networkName, networkName)
                .build();
        between.send(mAnalytics);
    }

    /**
     * Each impression produces three sends: the full ad_native_impression to facebook, firebase
     * and custom; its adjust-only clone with impression data; and a separate AdImpression for
     * facebook, tagged with the native ad type name.
     */
    public void logImpression(NativeAd nativeAd, String type, String placement, String networkName) {
        Event between = Event.newBuilder(NativeEvent.ad_native_impression)
                .setServices("facebook", "firebase", "custom")
                .set(EventParam.placement, placement)
                .set(EventParam.networkName, networkName)
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.type, type)
                .build();
        between.send(mAnalytics);

        between.clone(NativeEvent.ad_native_impression)
                .setService("adjust")
                .set(MoPubNativeTools.getImpressionData(nativeAd))
                .build()
                .send(mAnalytics);

        Event.newBuilder(NativeEvent.AdImpression)
                .set(EventParam.ad_type, AdType.NATIVE.facebookName)
                .setService("facebook")
                .build()
                .send(mAnalytics);
    }

    /**
     * Click events get no adjust copy. ad_native_click carries the same placement, network,
     * orientation and type fields as an impression and is followed by the facebook-only AdClick.
     */
    public void logClick(String type, String placement, String networkName) {
        Event.newBuilder(NativeEvent.ad_native_click)
                .set(EventParam.placement, placement)
                .set(EventParam.networkName, networkName)
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.type, type)
                .build()
                .send(mAnalytics);

        Event.newBuilder(NativeEvent.AdClick)
                .set(EventParam.ad_type, AdType.NATIVE.facebookName)
                .setService("facebook")
                .build()
                .send(mAnalytics);
    }

    /**
     * The error text goes into the issue parameter unchanged.
     */
    public void logFailed(String error) {
        Event between = Event.newBuilder(NativeEvent.ad_native_failed)
                .set(EventParam.issue, error)
                .build();
        between.send(mAnalytics);
    }

    @Override
    public void setImpressionData(@NonNull ImpressionData impressionData) {
        mImpressionData = impressionData;
    }

}
