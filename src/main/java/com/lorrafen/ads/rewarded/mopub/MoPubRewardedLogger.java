/*
 * Sends analytics events for each stage of a MoPub rewarded ad: request, cache, impression, click,
 * finish, expiry, failure and a failed view attempt. Each stage method builds one or more Event
 * objects and sends them through the shared Analytics instance, and some stages first record a
 * realtime() timestamp. These timestamps link the stages. The request time feeds the cached and
 * failed delays, the load time feeds the impression, finish, expiry and view-failure delays, and
 * the impression time feeds the click delay. The deltas are only meaningful when the stages run in
 * that order. The request, load, impression, click and failure overrides call the base method
 * before they read its per-session counters.
 */
package com.lorrafen.ads.rewarded.mopub;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.AdType;
import com.lorrafen.ads.analytics.EventParam;
import com.lorrafen.analytics.param.TimeStep;
import com.lorrafen.ads.analytics.TimeUtils;
import com.lorrafen.ads.rewarded.RewardedEvent;
import com.lorrafen.ads.rewarded.RewardedLogger;
import com.lorrafen.ads.utils.DeviceUtils;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;

final class MoPubRewardedLogger extends RewardedLogger<MoPubRewarded> {

    /**
     * Counts logLoaded calls for this logger's lifetime. It is pre-incremented, so the first
     * cached event carries "1" and the second carries "2". Nothing shown resets it.
     */
    private int mLoadedCount = 0;

    /**
     * The timestamps come from realtime() and stay at 0 until their stage runs, so a delta read
     * before that stage is measured from 0.
     */
    private long mRequestTime;
    private long mLoadedTime;
    private long mImpressionTime;

    MoPubRewardedLogger(@NonNull Context context, @NonNull MoPubRewarded Rewarded) {
        // The Analytics singleton handed to the base class is the sink that every event here is
        // sent to through mAnalytics.
        super(context, Analytics.getInstance(), Rewarded);
    }

    @Override
    public void logRequest() {
        super.logRequest();

        // Taken after the base call and used as the start of both the cached delay and the failed
        // delay.
        mRequestTime = realtime();

        // per_user reads a lifetime total stored under a key, while per_session reads the base
        // class's request counter after super.logRequest() has run.
        Event.newBuilder(RewardedEvent.ad_rewarded_request)
                .set(EventParam.connection, DeviceUtils.getConnection(mContext))
                .set(EventParam.type, mRewarded.getType())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.per_user, getTotalCounter("<ad_name>_requests"))
                .set(EventParam.per_session, String.valueOf(mCounterRequests.get()))
                .build()
                .send(mAnalytics);
    }

    @Override
    public void logLoaded() {
        super.logLoaded();

        // Start point for the impression, finish, expiry and view-failure delays. A later load
        // overwrites it, so those delays always measure from the most recent load.
        mLoadedTime = realtime();

        // time_1s is the request-to-load delay, bucketed by TimeStep.STEP_1S. The cast to
        // MoPubRewarded is needed to reach getLineItems, whose map is set on the event.
        final Event loadedEvent = Event.newBuilder(RewardedEvent.ad_rewarded_cached)
                .setServices("facebook", "firebase", "custom")
                .set(EventParam.type, mRewarded.getType())
                .set(EventParam.networkName, mRewarded.getNetworkName())
                .set(EventParam.creativeId, mRewarded.getCreativeId())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mRequestTime, mLoadedTime, TimeStep.STEP_1S))
                .set(EventParam.count, String.valueOf(++mLoadedCount))
                .set(EventParam.per_user, getTotalCounter("<ad_name>_cached"))
                .set(EventParam.per_session, String.valueOf(mCounterLoaded.get()))
                .set(((MoPubRewarded)mRewarded).getLineItems())
                .build();
        loadedEvent.send(mAnalytics);

        // Adjust gets its own event under the same name, cloned from the cached event. It is sent
        // only to the adjust service and also carries the ad's impression data.
        final Event adjustLoadedEvent = loadedEvent
                .clone(RewardedEvent.ad_rewarded_cached)
                .setService("adjust")
                .set(mRewarded.getImpressionData())
                .build();
        adjustLoadedEvent.send(mAnalytics);
    }

    @Override
    public void logImpression() {
        super.logImpression();

        // Start point for the click delay computed in logClicked.
        mImpressionTime = realtime();

        // time_1s here is the load-to-impression delay, measured from the latest mLoadedTime.
        final Event impressionEvent = Event.newBuilder(RewardedEvent.ad_rewarded_impression)
                .setServices("facebook", "firebase", "custom")
                .set(EventParam.networkName, mRewarded.getNetworkName())
                .set(EventParam.creativeId, mRewarded.getCreativeId())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mLoadedTime, mImpressionTime, TimeStep.STEP_1S))
                .set(EventParam.placement, mRewarded.getPlacement())
                .set(EventParam.type, mRewarded.getType())
                .set(EventParam.per_user, getTotalCounter("<ad_name>_impressions"))
                .set(EventParam.per_session, String.valueOf(mCounterImpression.get()))
                .set(((MoPubRewarded)mRewarded).getLineItems())
                .build();
        impressionEvent.send(mAnalytics);

        // Old users get an extra copy under a separate event name, in addition to the regular
        // impression event, not instead of it.
        if (mRewarded.isOldUser()) {
            final Event oldUserEvent = impressionEvent
                    .clone(RewardedEvent.ad_rewarded_impression_oldUser)
                    .build();
            oldUserEvent.send(mAnalytics);
        }

        // As with the cached event, adjust receives a clone that adds the impression data.
        final Event adjustImpressionEvent = impressionEvent
                .clone(RewardedEvent.ad_rewarded_impression)
                .setService("adjust")
                .set(mRewarded.getImpressionData())
                .build();
        adjustImpressionEvent.send(mAnalytics);

        // A separate facebook-only event that carries nothing but the rewarded ad type's facebook
        // name.
        final Event fbImpressionEvent = Event.newBuilder(RewardedEvent.AdImpression)
                .set(EventParam.ad_type, AdType.REWARDED.facebookName)
                .setService("facebook")
                .build();
        fbImpressionEvent.send(mAnalytics);
    }

    @Override
    public void logClicked() {
        super.logClicked();

        // The click delay runs from mImpressionTime to now. If no impression has been logged, it
        // is measured from 0.
        final long now = realtime();

        final Event clickedEvent = Event.newBuilder(RewardedEvent.ad_rewarded_click)
                .set(EventParam.placement, mRewarded.getPlacement())
                .set(EventParam.networkName, mRewarded.getNetworkName())
                .set(EventParam.creativeId, mRewarded.getCreativeId())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.type, mRewarded.getType())
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mImpressionTime, now, TimeStep.STEP_1S))
                .set(EventParam.per_user, getTotalCounter("<ad_name>_clicks"))
                .set(EventParam.per_session, String.valueOf(mCounterClicked.get()))
                .set(((MoPubRewarded)mRewarded).getLineItems())
                .build();
        clickedEvent.send(mAnalytics);

        // Same old-user duplication as impressions, sent alongside the regular click event.
        if (mRewarded.isOldUser()) {
            final Event oldUserEvent = clickedEvent
                    .clone(RewardedEvent.ad_rewarded_click_oldUser)
                    .build();
            oldUserEvent.send(mAnalytics);
        }

        final Event fbClickEvent = Event.newBuilder(RewardedEvent.AdClick)
                .set(EventParam.ad_type, AdType.REWARDED.facebookName)
                .setService("facebook")
                .build();
        fbClickEvent.send(mAnalytics);
    }

    /**
     * Package-private and not part of the base logger. The delay is measured from the latest load,
     * giving the time between caching and the failed view.
     */
    void logNeededViewFailed() {
        final long now = realtime();

        Event.newBuilder(RewardedEvent.ad_rewarded_needed_viewFailed)
                .set(EventParam.placement, mRewarded.getPlacement())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.networkName, mRewarded.getNetworkName())
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mLoadedTime, now, TimeStep.STEP_1S))
                .set(EventParam.creativeId, mRewarded.getCreativeId())
                .set(EventParam.type, mRewarded.getType())
                .build()
                .send(mAnalytics);
    }

    /**
     * The delay runs from the latest load to the finish.
     */
    @Override
    public void logFinished() {
        final long now = realtime();

        Event.newBuilder(RewardedEvent.ad_rewarded_finished)
                .set(EventParam.placement, mRewarded.getPlacement())
                .set(EventParam.type, mRewarded.getType())
                .set(EventParam.networkName, mRewarded.getNetworkName())
                .set(EventParam.creativeId, mRewarded.getCreativeId())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mLoadedTime, now, TimeStep.STEP_1S))
                .build()
                .send(mAnalytics);
    }

    /**
     * Package-private. It sends a reduced parameter set, with the delay measured from the latest
     * load to the expiry.
     */
    void logExpired() {
        final long now = realtime();

        Event.newBuilder(RewardedEvent.ad_rewarded_expired)
                .set(EventParam.networkName, mRewarded.getNetworkName())
                .set(EventParam.type, mRewarded.getType())
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mLoadedTime, now, TimeStep.STEP_1S))
                .build()
                .send(mAnalytics);
    }

    /**
     * The delay is measured from the request, giving how long the request ran before failing.
     * errorMessage is passed as the issue parameter as given.
     */
    @Override
    public void logFailed(String errorMessage) {
        super.logFailed(errorMessage);

        final long now = realtime();

        Event.newBuilder(RewardedEvent.ad_rewarded_failed)
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mRequestTime, now, TimeStep.STEP_1S))
                .set(EventParam.connection, DeviceUtils.getConnection(mContext))
                .set(EventParam.type, mRewarded.getType())
                .set(EventParam.issue, errorMessage)
                .build()
                .send(mAnalytics);
    }

    @Nullable
    @Override
    public Event getCreativeInfo() {
        // getAdTypeName serves as both the event name and the type parameter. The event is only
        // built, not sent, and is returned to the caller.
        return Event.newBuilder(getAdTypeName())
                .set(EventParam.type, getAdTypeName())
                .set(EventParam.networkName, mRewarded.getNetworkName())
                .set(EventParam.creativeId, mRewarded.getCreativeId())
                .set(EventParam.clickTrackingUrl, mRewarded.getClickTrackingUrl())
                .build();
    }
}
