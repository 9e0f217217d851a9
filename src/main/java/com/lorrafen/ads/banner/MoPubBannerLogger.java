/*
 * Turns MoPub banner lifecycle callbacks (request, load, impression, click, failure and a
 * follow-up "miss click" check) into analytics events sent through the shared Analytics instance.
 * Each callback stamps its own timestamp field, and the next stage reports the gap from the
 * previous stamp, so the deltas only make sense when calls arrive as request, loaded, impression,
 * click. Placement, position, mode and old-user status are read live from the banner controller on
 * every call. Network, creative and line-item details are pulled from the MoPubView through
 * MoPubBannerTools.
 */
package com.lorrafen.ads.banner;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdType;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.analytics.BaseAdsLogger;
import com.lorrafen.ads.analytics.EventParam;
import com.lorrafen.analytics.param.TimeStep;
import com.lorrafen.ads.analytics.TimeUtils;
import com.lorrafen.ads.utils.DeviceUtils;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;
import com.mopub.mobileads.MoPubView;

final class MoPubBannerLogger extends BaseAdsLogger {

    /**
     * Obtained once in the constructor and used as the sink for every event this logger sends.
     */
    private final Analytics mAnalytics;
    private final Context mContext;

    private final MoPubBannerController mBanner;

    /**
     * Stage timestamps from realtime(); each is paired with the previous stage's stamp to compute
     * the time_1s delta of the next event.
     */
    private long mRequestTime;
    private long mLoadedTime;
    private long mImpressionTime;
    private long mClickTime;
    /**
     * Click state kept between logClicked and logMissClickIfAble; cleared together by
     * resetMissClick.
     */
    private boolean mClicked;
    private MoPubView mClickedBanner;

    MoPubBannerLogger(Context context, MoPubBannerController banner) {
        mAnalytics = Analytics.getInstance();
        mContext = context;
        mBanner = banner;
        mClicked = false;
    }

    @Override
    @NonNull
    protected String getAdTypeName() {
        return AdType.BANNER.name;
    }

    @Override
    public void logRequest() {
        // Stored so that logLoaded and logFailed can report how long the request took.
        mRequestTime = realtime();
        Event.newBuilder(BannerEvent.ad_banner_request)
                .set(EventParam.connection, DeviceUtils.getConnection(mContext))
                .set(EventParam.mode, mBanner.getMode())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .build()
                .send(mAnalytics);
    }

    public void logLoaded(MoPubView view) {
        mLoadedTime = realtime();
        // Sent to the facebook, firebase and custom services, with line-item entries merged in by
        // the unnamed set(Map) call.
        final Event event = Event.newBuilder(BannerEvent.ad_banner_loaded)
                .setServices("facebook", "firebase", "custom")
                .set(EventParam.networkName, MoPubBannerTools.getNetworkName(view))
                .set(EventParam.creativeId, MoPubBannerTools.getCreativeId(view))
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mRequestTime, mLoadedTime, TimeStep.STEP_1S))
                .set(EventParam.connection, DeviceUtils.getConnection(mContext))
                .set(EventParam.mode, mBanner.getMode())
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(MoPubBannerTools.getLineItems(view))
                .build();
        event.send(mAnalytics);

        // A second event is derived from the one already sent via clone and routed only to
        // "adjust", with impression data added.
        event.clone(BannerEvent.ad_banner_loaded)
                .setService("adjust")
                .set(MoPubBannerTools.getImpressionData(view))
                .build()
                .send(mAnalytics);
    }

    public void logImpression(MoPubView view) {
        // The base class is notified before any event is built.
        super.logImpression();

        mImpressionTime = realtime();
        final Event event = Event.newBuilder(BannerEvent.ad_banner_impression)
                .setServices("facebook", "firebase", "custom")
                .set(EventParam.placement, mBanner.getPlacement())
                .set(EventParam.place, mBanner.getPosition().getName())
                .set(EventParam.networkName, MoPubBannerTools.getNetworkName(view))
                .set(EventParam.creativeId, MoPubBannerTools.getCreativeId(view))
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.mode, mBanner.getMode())
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mLoadedTime, mImpressionTime, TimeStep.STEP_1S))
                .set(MoPubBannerTools.getLineItems(view))
                .build();
        event.send(mAnalytics);

        // Old users also get a separately named copy, sent with setServices("all").
        if (mBanner.isOldUser()) {
            event.clone(BannerEvent.ad_banner_impression_oldUser)
                    .setServices("all")
                    .build()
                    .send(mAnalytics);
        }

        event.clone(BannerEvent.ad_banner_impression)
                .setService("adjust")
                .set(MoPubBannerTools.getImpressionData(view))
                .build()
                .send(mAnalytics);

        // A distinct facebook-only event tagged with the banner's facebookName ad type.
        Event.newBuilder(BannerEvent.AdImpression)
                .set(EventParam.ad_type, AdType.BANNER.facebookName)
                .setService("facebook")
                .build()
                .send(mAnalytics);
    }

    public void logClicked(MoPubView view) {
        // Clicks closer together than 100 units of realtimeDelta to the stored mClickTime are
        // dropped before the base class or any event sees them; mClickTime is 0 until the first
        // accepted click and after each reset.
        final long time = realtimeDelta(mClickTime);
        if (time < 100) {
            AdLog.i(LogTag.BANNER, "Multiple click event filtered");
            return;
        }

        super.logClicked();

        mClicked = true;
        // The view is kept so the miss-click event can still read its network and creative after
        // the click.
        mClickedBanner = view;
        mClickTime = realtime();
        final Event event = Event.newBuilder(BannerEvent.ad_banner_click)
                .set(EventParam.placement, mBanner.getPlacement())
                .set(EventParam.place, mBanner.getPosition().getName())
                .set(EventParam.networkName, MoPubBannerTools.getNetworkName(view))
                .set(EventParam.creativeId, MoPubBannerTools.getCreativeId(view))
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.mode, mBanner.getMode())
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mImpressionTime, mClickTime, TimeStep.STEP_1S))
                .set(MoPubBannerTools.getLineItems(view))
                .build();
        event.send(mAnalytics);

        if (mBanner.isOldUser()) {
            event.clone(BannerEvent.ad_banner_click_oldUser)
                    .build()
                    .send(mAnalytics);
        }

        Event.newBuilder(BannerEvent.AdClick)
                .set(EventParam.ad_type, AdType.BANNER.facebookName)
                .setService("facebook")
                .build()
                .send(mAnalytics);
    }

    /**
     * Does nothing unless a click was recorded. If it was, a miss-click event is sent when less
     * than 2000 has passed since mClickTime, using the finer STEP_01S bucket; either way the click
     * state is then cleared, so each click yields at most one miss-click event.
     */
    public void logMissClickIfAble() {
        if (!mClicked) {
            return;
        }

        // First, check if we missclick less than 2s
        final long time = realtimeDelta(mClickTime);
        if (time < 2000) {
            Event.newBuilder(BannerEvent.ad_banner_missClick)
                    .set(EventParam.placement, mBanner.getPlacement())
                    .set(EventParam.place, mBanner.getPosition().getName())
                    .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                    .set(EventParam.networkName, MoPubBannerTools.getNetworkName(mClickedBanner))
                    .set(EventParam.creativeId, MoPubBannerTools.getCreativeId(mClickedBanner))
                    .set(EventParam.time_01s, TimeUtils.getTimeDelta(mClickTime, realtime(), TimeStep.STEP_01S))
                    .build()
                    .send(mAnalytics);
        }

        // Reset click data
        resetMissClick();
    }

    private void resetMissClick() {
        mClickTime = 0L;
        mClicked = false;
        mClickedBanner = null;
    }

    /**
     * Reports the time from the last request to now; there is no network or creative because no ad
     * was loaded.
     */
    public void logFailed() {
        final long currentTime = realtime();
        Event.newBuilder(BannerEvent.ad_banner_failed)
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(mRequestTime, currentTime, TimeStep.STEP_1S))
                .set(EventParam.orientation, DeviceUtils.getOrientation(mContext))
                .set(EventParam.connection, DeviceUtils.getConnection(mContext))
                .set(EventParam.mode, mBanner.getMode())
                .build()
                .send(mAnalytics);
    }

    @Nullable
    public Event getCreativeInfo(MoPubView view) {
        // Without an ad response there is nothing to describe, so callers must handle null.
        if (view.getAdResponse() == null) {
            return null;
        }
        // The ad type name serves both as the event name and as the type parameter.
        return Event.newBuilder(getAdTypeName())
                .set(EventParam.type, getAdTypeName())
                .set(EventParam.networkName, MoPubBannerTools.getNetworkName(view))
                .set(EventParam.creativeId, MoPubBannerTools.getCreativeId(view))
                .set(EventParam.clickTrackingUrl, MoPubBannerTools.getClickTrackingUrl(view))
                .build();
    }
}
