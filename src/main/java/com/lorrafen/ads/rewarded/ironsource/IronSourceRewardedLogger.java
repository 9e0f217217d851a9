/*
 * Sends analytics events for an IronSource rewarded ad, built on RewardedLogger with the shared
 * Analytics instance and the rewarded item. logImpression keeps the base logging and adds an
 * IronSource impression event carrying orientation, placement, a per-user total and the
 * per-session impression counter. It also sends a second AdImpression event directed to the
 * facebook service. logFinished sends only its own event, and getCreativeInfo returns an event
 * with a fixed network name and placeholder creative fields.
 */
package com.lorrafen.ads.rewarded.ironsource;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.AdType;
import com.lorrafen.ads.analytics.EventParam;
import com.lorrafen.ads.rewarded.RewardedEvent;
import com.lorrafen.ads.rewarded.RewardedLogger;
import com.lorrafen.ads.utils.DeviceUtils;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;

final class IronSourceRewardedLogger extends RewardedLogger<IronSourceRewarded> {

    IronSourceRewardedLogger(@NonNull Context context, @NonNull IronSourceRewarded rewarded) {
        super(context, Analytics.getInstance(), rewarded);
    }

    @Override
    public void logImpression() {
        super.logImpression();

        // The per-session value is read from mCounterImpression after super.logImpression has run
        // and is sent as a string.
        Event.newBuilder(RewardedEvent.ad_rewarded_impression_is)
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.placement, mRewarded.getPlacement())
                .set(EventParam.per_user, getTotalCounter("<ad_name>_impressions"))
                .set(EventParam.per_session, String.valueOf(mCounterImpression.get()))
                .build().send(mAnalytics);

        Event.newBuilder(RewardedEvent.AdImpression)
                .set(EventParam.ad_type, AdType.REWARDED.facebookName)
                .setService("facebook")
                .build()
                .send(mAnalytics);
    }

    @Override
    public void logFinished() {
        // Unlike logImpression, this override does not call super, so the only event it sends is
        // this one.
        Event.newBuilder(RewardedEvent.ad_rewarded_finished_is)
                .set(EventParam.placement, mRewarded.getPlacement())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .build()
                .send(mAnalytics);
    }

    @Override
    @Nullable
    public Event getCreativeInfo() {
        // The event name and the type parameter both come from getAdTypeName. The creative id and
        // click URL are always the literal "unknown".
        return Event.newBuilder(getAdTypeName())
                .set(EventParam.type, getAdTypeName())
                .set(EventParam.networkName, "mediator_ironsource")
                .set(EventParam.creativeId, "unknown")
                .set(EventParam.clickTrackingUrl, "unknown")
                .build();
    }

}
