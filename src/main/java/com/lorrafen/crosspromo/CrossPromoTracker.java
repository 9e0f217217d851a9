/*
 * Sends impression and click tracking requests for a campaign through the request manager and
 * reports each outcome to the analytics logger. Impressions run on their own: the method
 * subscribes itself and drops the result. Clicks return a Single that the caller must subscribe
 * to; it emits the link from the Location header, which the manager then opens. Success logs the
 * HTTP status with error code 0, and failure logs -1 for both.
 */
package com.lorrafen.crosspromo;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.crosspromo.analytics.CrossPromoLogger;
import com.lorrafen.crosspromo.log.CrossPromoLog;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.web.CrossPromoRequestManager;

import io.reactivex.Single;

import okhttp3.Response;

/**
 * Tracker to handle cross promo events such as impressions and clicks.
 */

@SuppressWarnings("WeakerAccess")
class CrossPromoTracker {

    /**
     * Prefix that marks a store link, which the manager opens directly rather than through the
     * browser path.
     */
    static final String MARKET_SCHEME = "market://details?";

    /**
     * Passed as both status and error code when a request fails, so the logger can tell a failure
     * from any HTTP status.
     */
    private static final int CODE_RUNTIME_ERROR = -1;

    private static final int CODE_NO_RUNTIME_ERROR = 0;

    @NonNull
    private final CrossPromoLogger mLogger;

    @NonNull
    private final CrossPromoRequestManager mRequestManager;

    /**
     * Constructor.
     *
     * @param logger         {@link CrossPromoLogger}
     * @param requestManager {@link CrossPromoRequestManager}
     */
    CrossPromoTracker(@NonNull CrossPromoLogger logger,
                      @NonNull CrossPromoRequestManager requestManager) {
        mLogger = logger;
        mRequestManager = requestManager;
    }

    /**
     * Tracks impression request to server.
     *
     * @param campaign {@link Campaign} to track
     */
    void trackImpression(@NonNull Campaign campaign) {
        // With no impression URL there is nothing to track, so no request is sent and nothing is
        // logged.
        if (TextUtils.isEmpty(campaign.getImpressionUrl())) {
            return;
        }

        mRequestManager.sendRequest(campaign.getImpressionUrl())
                .doOnSuccess(response -> {
                    // Only the body is released here, so the status code and headers can still be
                    // read by the later steps.
                    if (response.body() != null) {
                        response.close(); // release the connection
                    }
                })
                .map(Response::code)
                .doOnSuccess(code -> mLogger.logCrossPromoTrackStatus(campaign,
                        code, CODE_NO_RUNTIME_ERROR))
                .doOnError(e -> {
                    CrossPromoLog.e("Error on trackImpression" + e.getLocalizedMessage());
                    mLogger.logCrossPromoTrackStatus(campaign, CODE_RUNTIME_ERROR, CODE_RUNTIME_ERROR);
                })
                .subscribe(code -> { }, e -> { });
    }

    /**
     * Tracks click request to server and returns link to open.
     *
     * @param campaign {@link Campaign} to track
     * @return String with link to open
     */
    @NonNull
    Single<String> trackClick(@NonNull Campaign campaign) {
        if (TextUtils.isEmpty(campaign.getClickUrl())) {
            // A Single that never emits gives neither a link nor an error, so nothing is opened
            // and nothing is logged.
            return Single.never();
        }

        return mRequestManager.sendRequest(campaign.getClickUrl())
                .doOnSuccess(response -> {
                    if (response.body() != null) {
                        response.close(); // release the connection
                    }
                })
                .doOnSuccess(response -> mLogger.logCrossPromoTrackStatus(campaign,
                        response.code(), CODE_NO_RUNTIME_ERROR))
                .map(response -> response.header("Location", ""))
                .doOnError(e -> {
                    CrossPromoLog.e("Error on trackImpression" + e.getLocalizedMessage());
                    mLogger.logCrossPromoTrackStatus(campaign, CODE_RUNTIME_ERROR, CODE_RUNTIME_ERROR);
                });
    }
}
