/*
 * Adds IronSource-specific analytics on top of InterstitialLogger. After the base impression
 * logging, each impression sends two events: a detailed one with placement, orientation and
 * per-user and per-session counts, and a generic ad-impression event for a separate service.
 * getCreativeInfo builds a fixed event, because no creative data is read from the SDK here.
 */
package com.lorrafen.ads.interstitial.ironsource;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.AdType;
import com.lorrafen.ads.analytics.EventParam;
import com.lorrafen.ads.interstitial.InterstitialEvent;
import com.lorrafen.ads.interstitial.InterstitialLogger;
import com.lorrafen.ads.utils.DeviceUtils;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;

final class IronSourceInterstitialLogger extends InterstitialLogger<IronSourceInterstitial> {

    IronSourceInterstitialLogger(@NonNull Context context, @NonNull IronSourceInterstitial interstitial) {
        super(context, Analytics.getInstance(), interstitial);
    }

    @Override
    public void logImpression() {
        super.logImpression();

        // per_user comes from the base class's stored total counter. per_session is the current
        // value of mCounterImpression, sent as a string.
        Event.newBuilder(InterstitialEvent.ad_interstitial_impression_is)
                .set(EventParam.placement, mInterstitial.getPlacement())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.per_user, getTotalCounter("<ad_name>_impressions"))
                .set(EventParam.per_session, String.valueOf(mCounterImpression.get()))
                .build()
        .send(mAnalytics);

        // Uses the interstitial ad type's service-specific name and routes the event through
        // setService to a separate analytics service.
        Event.newBuilder(InterstitialEvent.AdImpression)
                .set(EventParam.ad_type, AdType.INTERSTITIAL.facebookName)
                .setService("facebook")
                .build()
        .send(mAnalytics);
    }

    @Nullable
    @Override
    public Event getCreativeInfo() {
        // Names the event and its type parameter after the ad type. The network name is fixed, and
        // the creative ID and click-tracking URL are the literal "unknown".
        return Event.newBuilder(getAdTypeName())
                .set(EventParam.type, getAdTypeName())
                .set(EventParam.networkName, "mediator_ironsource")
                .set(EventParam.creativeId, "unknown")
                .set(EventParam.clickTrackingUrl, "unknown")
                .build();
    }
}
