/*
 * Sends analytics events for a cross-promo campaign's life: request, show, click, close, misclick
 * and tracking status. Every campaign event is skipped when the campaign id is empty. Each one
 * carries the campaign's impression count, read from the settings by blocking the calling thread
 * for up to 300 ms and using 0 if that times out or fails. Click and misclick share instance
 * state: a click stores the elapsed-realtime time, and a later logCrossPromoMissClickIfAble sends
 * a misclick only if it comes less than 2000 ms after that click. Both calls must therefore go to
 * the same logger instance.
 */
package com.lorrafen.crosspromo.analytics;

import android.os.SystemClock;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.analytics.param.EventParam;
import com.lorrafen.crosspromo.CrossPromoSettings;
import com.lorrafen.crosspromo.model.Campaign;

import java.util.concurrent.TimeUnit;

public class CrossPromoLogger {

    /**
     * Window in elapsed-realtime milliseconds after a click within which the misclick check
     * reports a misclick.
     */
    private static final int AD_MISCLICK_TIMEOUT_MS = 2000;

    @NonNull
    private final Analytics mAnalytics = Analytics.getInstance();

    @NonNull
    private final CrossPromoSettings mSettings;

    /**
     * Set by logCrossPromoClick and cleared by resetMissClick; while false, the misclick check
     * does nothing.
     */
    private boolean mClicked;
    /**
     * Elapsed-realtime milliseconds of the last click, or 0 once the click state is reset.
     */
    private long mClickTime;

    public CrossPromoLogger(@NonNull CrossPromoSettings settings) {
        mSettings = settings;
        mClicked = false;
    }

    /**
     * There is no campaign here, so there is no empty-id check; rewarded is sent as 1 or 0 and
     * level goes into the session parameter.
     */
    public void logCrossPromoRequested(boolean isRewarded, int level) {
        Event.newBuilder(CrossPromoEvent.ad_crosspromo_requested)
                .set(EventParam.rewarded, isRewarded ? 1 : 0)
                .set(EventParam.session, level)
                .build()
                .send(mAnalytics);
    }

    /**
     * Unlike the other campaign events, show also records the level as the session parameter.
     */
    public void logCrossPromoShow(@NonNull Campaign campaign, int level) {
        if (TextUtils.isEmpty(campaign.getId())) {
            return;
        }
        Event.newBuilder(CrossPromoEvent.ad_crosspromo_show)
                .set(EventParam.id, campaign.getId())
                .set(EventParam.app, campaign.getAppPackageName())
                .set(EventParam.count, String.valueOf(mSettings.getImpressions(campaign.getId())
                        .timeout(300, TimeUnit.MILLISECONDS)
                        .onErrorReturnItem(0).blockingFirst()))
                .set(EventParam.session, level)
                .set(EventParam.rewarded, campaign.isRewarded() ? 1 : 0)
                .build()
                .send(mAnalytics);
    }

    public void logCrossPromoClick(@NonNull Campaign campaign) {
        // The click is recorded before the empty-id check, so a click on a campaign without an id
        // still arms the misclick check.
        mClicked = true;
        mClickTime = realtime();
        if (TextUtils.isEmpty(campaign.getId())) {
            return;
        }
        Event.newBuilder(CrossPromoEvent.ad_crosspromo_click)
                .set(EventParam.id, campaign.getId())
                .set(EventParam.app, campaign.getAppPackageName())
                .set(EventParam.count, String.valueOf(mSettings.getImpressions(campaign.getId())
                        .timeout(300, TimeUnit.MILLISECONDS)
                        .onErrorReturnItem(0).blockingFirst()))
                .set(EventParam.rewarded, campaign.isRewarded() ? 1 : 0)
                .build()
                .send(mAnalytics);
    }

    public void logCrossPromoClose(@NonNull Campaign campaign) {
        if (TextUtils.isEmpty(campaign.getId())) {
            return;
        }
        Event.newBuilder(CrossPromoEvent.ad_crosspromo_close)
                .set(EventParam.id, campaign.getId())
                .set(EventParam.app, campaign.getAppPackageName())
                .set(EventParam.count, String.valueOf(mSettings.getImpressions(campaign.getId())
                        .timeout(300, TimeUnit.MILLISECONDS)
                        .onErrorReturnItem(0).blockingFirst()))
                .set(EventParam.rewarded, campaign.isRewarded() ? 1 : 0)
                .build()
                .send(mAnalytics);
    }

    /**
     * Sends a misclick only when a click is pending, the id is non-empty and the click is recent.
     * For example, a click at 10 000 ms and this call at 11 500 ms gives a delta of 1500, which is
     * under 2000, so the event is sent. At 12 000 ms the delta is exactly 2000 and no event is
     * sent.
     */
    public void logCrossPromoMissClickIfAble(@NonNull Campaign campaign) {
        if (!mClicked) {
            return;
        }

        // Returning here skips the reset, so the pending click stays set for a later call.
        if (TextUtils.isEmpty(campaign.getId())) {
            return;
        }

        if (realtimeDelta(mClickTime) < AD_MISCLICK_TIMEOUT_MS) {
            Event.newBuilder(CrossPromoEvent.ad_crosspromo_missclick)
                    .set(EventParam.id, campaign.getId())
                    .set(EventParam.app, campaign.getAppPackageName())
                    .set(EventParam.count, String.valueOf(mSettings.getImpressions(campaign.getId())
                            .timeout(300, TimeUnit.MILLISECONDS)
                            .onErrorReturnItem(0).blockingFirst()))
                    .set(EventParam.rewarded, campaign.isRewarded() ? 1 : 0)
                    .build()
                    .send(mAnalytics);
        }
        // Runs whether or not the event was sent, so one click yields at most one misclick event.
        resetMissClick();
    }

    /**
     * Elapsed realtime counts from boot and is not affected by wall-clock changes, so deltas stay
     * valid if the user changes the time.
     */
    private long realtime() {
        return SystemClock.elapsedRealtime();
    }

    private long realtimeDelta(long from) {
        return realtime() - from;
    }

    private void resetMissClick() {
        mClickTime = 0;
        mClicked = false;
    }

    /**
     * The status and error codes are sent as decimal strings.
     */
    public void logCrossPromoTrackStatus(@NonNull Campaign campaign, int code, int error) {
        if (TextUtils.isEmpty(campaign.getId())) {
            return;
        }
        Event.newBuilder(CrossPromoEvent.ad_crosspromo_trackStatus)
                .set(EventParam.id, campaign.getId())
                .set(EventParam.app, campaign.getAppPackageName())
                .set(EventParam.count, String.valueOf(mSettings.getImpressions(campaign.getId())
                        .timeout(300, TimeUnit.MILLISECONDS)
                        .onErrorReturnItem(0).blockingFirst()))
                .set(EventParam.statusCode, String.valueOf(code))
                .set(EventParam.errorCode, String.valueOf(error))
                .set(EventParam.rewarded, campaign.isRewarded() ? 1 : 0)
                .build()
                .send(mAnalytics);
    }
}
