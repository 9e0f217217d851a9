/*
 * Sends analytics events for one MoPubInterstitial across its life: request, cache, need, show,
 * click, failure and expiry. It records realtime at each stage, so each event's time_1s is the gap
 * from an earlier stage. For example, cached measures request to load and click measures
 * impression to click. Cached and impression are sent to facebook, firebase and custom, then
 * cloned to adjust with the SDK's impression data. A click prepares a miss-click event, which
 * logMissClickIfAble sends only if the app returns to the foreground soon after the click.
 */
package com.lorrafen.ads.interstitial.mopub;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdType;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.analytics.EventParam;
import com.lorrafen.analytics.param.TimeStep;
import com.lorrafen.ads.analytics.TimeUtils;
import com.lorrafen.ads.interstitial.InterstitialEvent;
import com.lorrafen.ads.interstitial.InterstitialLogger;
import com.lorrafen.ads.utils.DeviceUtils;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;

final class MoPubInterstitialLogger extends InterstitialLogger<MoPubInterstitial> {

    /**
     * Set by an accepted click and cleared by resetMissClick; gates miss-click reporting.
     */
    private boolean mClicked = false;

    /**
     * Stage timestamps from realtime(); each keeps its last value until that stage repeats, so
     * later events measure from the most recent one.
     */
    private long mRequestTime;
    private long mLoadedTime;
    private long mImpressionTime;
    private long mClickTime;

    /**
     * Built at click time with the placement, network and creative known then, and completed with
     * orientation and delay when the miss click is sent.
     */
    @Nullable
    private Event.Builder mMissClickEventBuilder;

    MoPubInterstitialLogger(@NonNull Context context,
                            @NonNull MoPubInterstitial interstitial) {
        super(context, Analytics.getInstance(), interstitial);
    }

    //Common

    @Override
    public void logRequest() {
        super.logRequest();

        // Request time is the start point for the cached and failed durations.
        mRequestTime = realtime();

        Event.newBuilder(InterstitialEvent.ad_interstitial_request)
                .set(EventParam.connection, DeviceUtils.getConnection(mContext))
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.per_user, getTotalCounter("<ad_name>_requests"))
                .set(EventParam.per_session, String.valueOf(mCounterRequests.get()))
                .build()
                .send(mAnalytics);
    }

    @Override
    public void logLoaded() {
        super.logLoaded();

        mLoadedTime = realtime();

        // The SDK's line items are merged into the event as extra parameters.
        final Event cachedEvent = Event.newBuilder(InterstitialEvent.ad_interstitial_cached)
                .setServices("facebook", "firebase", "custom")
                .set(EventParam.networkName, mInterstitial.getNetworkName())
                .set(EventParam.creativeId, mInterstitial.getCreativeId())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mRequestTime, mLoadedTime, TimeStep.STEP_1S))
                .set(EventParam.connection, DeviceUtils.getConnection(mContext))
                .set(EventParam.per_user, getTotalCounter("<ad_name>_cached"))
                .set(EventParam.per_session, String.valueOf(mCounterLoaded.get()))
                .set(mInterstitial.getLineItems())
                .build();

        cachedEvent.send(mAnalytics);
        // Clone of the cached event sent only to adjust, with impression data added.
        cachedEvent.clone(InterstitialEvent.ad_interstitial_cached)
                .setService("adjust")
                .set(mInterstitial.getImpressionData())
                .build()
                .send(mAnalytics);
    }

    @Override
    public void logImpression() {
        super.logImpression();

        mImpressionTime = realtime();

        final Event impressionEvent = Event.newBuilder(InterstitialEvent.ad_interstitial_impression)
                .setServices("facebook", "firebase", "custom")
                .set(EventParam.networkName, mInterstitial.getNetworkName())
                .set(EventParam.creativeId, mInterstitial.getCreativeId())
                .set(EventParam.placement, mInterstitial.getPlacement())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mLoadedTime, mImpressionTime, TimeStep.STEP_1S))
                .set(EventParam.per_user, getTotalCounter("<ad_name>_impressions"))
                .set(EventParam.per_session, String.valueOf(mCounterImpression.get()))
                .set(mInterstitial.getLineItems())
                .build();

        impressionEvent.send(mAnalytics);

        // Old users get an extra impression event under a separate name, cloned from the main one.
        if (mInterstitial.isOldUser()) {
            impressionEvent.clone(InterstitialEvent.ad_interstitial_impression_oldUser)
                    .build()
                    .send(mAnalytics);
        }

        impressionEvent.clone(InterstitialEvent.ad_interstitial_impression)
                .setService("adjust")
                .set(mInterstitial.getImpressionData())
                .build()
                .send(mAnalytics);

        // A generic ad impression event for facebook is sent on each impression, next to the
        // detailed events above.
        Event.newBuilder(InterstitialEvent.AdImpression)
                .set(EventParam.ad_type, AdType.INTERSTITIAL.facebookName)
                .setService("facebook")
                .build()
                .send(mAnalytics);

    }

    /**
     * A click less than 100 after the last accepted one, measured by realtimeDelta, is treated as
     * a duplicate; returning before super keeps it out of the base logging as well.
     */
    @Override
    public void logClicked() {
        /*
        Filter out double events
         */
        if (realtimeDelta(mClickTime) < 100) {
            AdLog.i(LogTag.INTER, "Multiple click event filtered");
            return;
        }

        super.logClicked();

        mClicked = true;
        // Click time is recorded before the events are built, so time_1s is impression to click
        // and the miss-click window starts here.
        mClickTime = realtime();

        mMissClickEventBuilder = Event.newBuilder(InterstitialEvent.ad_interstitial_missClick)
                .set(EventParam.placement, mInterstitial.getPlacement())
                .set(EventParam.networkName, mInterstitial.getNetworkName())
                .set(EventParam.creativeId, mInterstitial.getCreativeId());

        final Event clickEvent = Event.newBuilder(InterstitialEvent.ad_interstitial_click)
                .set(EventParam.networkName, mInterstitial.getNetworkName())
                .set(EventParam.creativeId, mInterstitial.getCreativeId())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.placement, mInterstitial.getPlacement())
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mImpressionTime, mClickTime, TimeStep.STEP_1S))
                .set(EventParam.per_user, getTotalCounter("<ad_name>_clicks"))
                .set(EventParam.per_session, String.valueOf(mCounterClicked.get()))
                .set(mInterstitial.getLineItems())
                .build();

        clickEvent.send(mAnalytics);

        if (mInterstitial.isOldUser()) {
            clickEvent.clone(InterstitialEvent.ad_interstitial_click_oldUser)
                    .build()
                    .send(mAnalytics);
        }

        Event.newBuilder(InterstitialEvent.AdClick)
                .set(EventParam.ad_type, AdType.INTERSTITIAL.facebookName)
                .setService("facebook")
                .build()
                .send(mAnalytics);

    }

    void logMissClickIfAble() {
        // Does nothing unless a click was accepted since the last reset.
        if (!mClicked) {
            return;
        }

        // Only a return within 2000 of the click counts as a miss click. For example, a return
        // 1500 after the click sends the event with that delay in STEP_01S steps, while 2500 after
        // sends nothing.
        if (realtimeDelta(mClickTime) < 2000) {

            if (mMissClickEventBuilder != null) {
                mMissClickEventBuilder
                        .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                        .set(EventParam.time_01s, TimeUtils.getTimeDelta(mClickTime, realtime(), TimeStep.STEP_01S))
                        .build()
                        .send(mAnalytics);
            }
        }

        // The reset runs whether or not the event was sent, so one click gets at most one
        // miss-click check.
        resetMissClick();
    }

    private void resetMissClick() {
        mClickTime = 0;
        mClicked = false;
        mMissClickEventBuilder = null;
    }

    @Override
    public void logNeeded() {
        super.logNeeded();

        // Measured from the last load, this shows how long the ad had been cached when it was
        // needed.
        long cacheTime = realtime();

        Event.newBuilder(InterstitialEvent.ad_interstitial_needed)
                .set(EventParam.placement, mInterstitial.getPlacement())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mLoadedTime, cacheTime, TimeStep.STEP_1S))
                .set(EventParam.per_user, getTotalCounter("<ad_name>_needed"))
                .set(EventParam.per_session, String.valueOf(mCounterNeeded.get()))
                .build()
                .send(mAnalytics);

    }

    @Override
    public void logNeededCached() {
        super.logNeededCached();

        long cacheTime = realtime();

        Event.newBuilder(InterstitialEvent.ad_interstitial_needed_cached)
                .set(EventParam.placement, mInterstitial.getPlacement())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mLoadedTime, cacheTime, TimeStep.STEP_1S))
                .set(EventParam.per_user, getTotalCounter("<ad_name>_needed_cached"))
                .set(EventParam.per_session, String.valueOf(mCounterNeededCached.get()))
                .build()
                .send(mAnalytics);
    }

    void logNeededFailed(String issue) {
        // Calls no base method, unlike the overrides; issue is the last error name or "other", as
        // passed by show.
        Event.newBuilder(InterstitialEvent.ad_interstitial_needed_failed)
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.connection, DeviceUtils.getConnection(mContext))
                .set(EventParam.issue, issue)
                .build()
                .send(mAnalytics);
    }

    //MoPub

    void logExpired() {
        // Age of the expired ad, measured from its last load.
        final long expiredTime = realtime();

        Event.newBuilder(InterstitialEvent.ad_interstitial_expired)
                .set(EventParam.networkName, mInterstitial.getNetworkName())
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mLoadedTime, expiredTime, TimeStep.STEP_1S))
                .build()
                .send(mAnalytics);
    }

    //Overrides
    @Override
    public void logFailed(String message) {
        super.logFailed(message);

        final long failedTime = realtime();

        // Measured from the request; message is the SDK error name passed by the wrapper.
        Event.newBuilder(InterstitialEvent.ad_interstitial_failed)
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.connection, DeviceUtils.getConnection(mContext))
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mRequestTime, failedTime, TimeStep.STEP_1S))
                .set(EventParam.issue, message)
                .build()
                .send(mAnalytics);
    }

    //Getters

    @Override
    @Nullable
    public Event getCreativeInfo() {
        // An event named after the ad type, carrying the current SDK object's network, creative
        // and click-tracking URL; it is built here but not sent.
        return Event.newBuilder(getAdTypeName())
                .set(EventParam.type, getAdTypeName())
                .set(EventParam.networkName, mInterstitial.getNetworkName())
                .set(EventParam.creativeId, mInterstitial.getCreativeId())
                .set(EventParam.clickTrackingUrl, mInterstitial.getClickTrackingUrl())
                .build();
    }
}
