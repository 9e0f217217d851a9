/*
 * Process-wide singleton entry point that builds the cache, settings, logger, network,
 * campaign-provider, config and display managers, then lets host activities call show and
 * showRewarded. The constructor subscribes to config updates to keep the enabled flag current, to
 * foreground events to log a miss-click for the last chosen campaign, and to session starts to
 * pass each new session to itself, the config manager and the display manager. init must run
 * before getInstance. Both show calls pass through canShow, then ask a provider for a campaign,
 * and display events reach callers through the subject returned by asCrossPromoObservable.
 */
package com.lorrafen.crosspromo;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lorrafen.PublicApi;
import com.lorrafen.config.Config;
import com.lorrafen.crosspromo.analytics.CrossPromoLogger;
import com.lorrafen.crosspromo.log.CrossPromoLog;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.model.CrossPromoConfig;
import com.lorrafen.crosspromo.provider.CampaignProviderManager;
import com.lorrafen.crosspromo.web.CrossPromoRequestManager;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.app.ApplicationState;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.lifecycle.session.SessionState;
import com.lorrafen.utils.LifecycleUtils;
import com.lorrafen.web.ConnectionManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Main class of CrossPromo
 */
public class CrossPromo implements SessionConsumer {

    //region Internal
    private static volatile CrossPromo sInstance;
    @NonNull
    private final CrossPromoLogger mLogger;

    @NonNull
    private final CrossPromoManager mCrossPromoManager;

    @NonNull
    private final ConnectionManager mConnectionManager;

    @NonNull
    private final CampaignProviderManager mCampaignProviderManager;

    @NonNull
    private final CrossPromoConfigManager mConfigManager;

    /**
     * Notified in insertion order: this object first, then the config manager, then the display
     * manager.
     */
    @NonNull
    private final ArrayList<SessionConsumer> mSessionConsumers;
    //endregion

    //region Internal vars
    @NonNull
    private final PublishSubject<Integer> mCallbackSubject;
    /**
     * Overwritten by every show attempt that passes canShow, including with null when the provider
     * has no campaign; moveForeground reads it.
     */
    @Nullable
    private Campaign mCampaign;
    /**
     * Stays false until the first config update arrives, so every show attempt fails before then.
     */
    private boolean mEnabled;
    @NonNull
    private Session mSession;
    /**
     * Makes show log its request once per session; onSessionUpdate resets it.
     */
    private boolean mEventSentOnThisSession;
    //endregion

    private CrossPromo(@NonNull Context context) {
        mCallbackSubject = PublishSubject.create();
        // Blocks the constructor until the session observable emits its first value, so init waits
        // on the lifecycle module.
        mSession = Lifecycle.asSessionObservable().blockingFirst();

        CrossPromoCacheManager fileManager = new CrossPromoCacheManager(context);
        CrossPromoSettings settings = new CrossPromoSettings(context);

        mLogger = new CrossPromoLogger(settings);
        mConnectionManager = new ConnectionManager(context, "modules-crosspromo");
        CrossPromoRequestManager requestManager = new CrossPromoRequestManager(context, mConnectionManager);

        mCampaignProviderManager = new CampaignProviderManager(context, settings);
        mConfigManager = new CrossPromoConfigManager(
                context,
                Config.getInstance(),
                fileManager,
                requestManager,
                mSession,
                mCampaignProviderManager
        );

        CrossPromoTracker tracker = new CrossPromoTracker(mLogger, requestManager);
        mCrossPromoManager = new CrossPromoManager(tracker, mLogger, mCallbackSubject, settings, fileManager, mSession);

        mConfigManager.asConfigUpdateObservable()
                .doOnNext(this::onConfigUpdate)
                .doOnError(e -> CrossPromoLog.e("Error on configUpdate", e))
                .subscribe();

        // Double-brace initialisation creates an anonymous ArrayList subclass; it runs after the
        // managers are assigned, so none of the entries is null.
        mSessionConsumers = new ArrayList<SessionConsumer>() {{
            add(CrossPromo.this);
            add(mConfigManager);
            add(mCrossPromoManager);
        }};

        // listen moveToForeground events to track crosspromo missclick
        Lifecycle.asApplicationObservable()
                .filter(state -> state == ApplicationState.FOREGROUND)
                .doOnNext(state -> moveForeground())
                .subscribe();

        // retry(5) resubscribes up to five times after an error, so an exception in onNewSession
        // doesn't end session listening on its first occurrence.
        Lifecycle.asSessionObservable()
                .filter(session -> session.getState() == SessionState.STARTED)
                .doOnNext(this::onNewSession)
                .doOnError(e -> CrossPromoLog.e("Error on Session update", e))
                .retry(5)
                .subscribe();
    }

    //region Public API
    @NonNull
    @PublicApi
    public static CrossPromo getInstance() {
        // Throws NullPointerException if init has not completed yet.
        return Objects.requireNonNull(sInstance);
    }

    public static CrossPromo init(@NonNull Context context) {

        // The outer check skips locking once the instance exists, and the inner check stops a
        // thread that waited on the lock from building a second instance. Later calls ignore their
        // context.
        if (sInstance == null) {
            synchronized (CrossPromo.class) {
                if (sInstance == null) {
                    Objects.requireNonNull(context);
                    sInstance = new CrossPromo(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Callback for CrossPromo {@link Integer} events. Values are {@link CrossPromoCallback}
     *
     * @return Rx {@link Observable}.
     */
    @NonNull
    @PublicApi
    public Observable<Integer> asCrossPromoObservable() {
        // A PublishSubject replays nothing, so subscribers only receive events emitted after they
        // subscribe.
        return mCallbackSubject;
    }

    /**
     * Check, if CrossPromo is enabled by config.
     *
     * @return True if is enabled.
     */
    @PublicApi
    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Show interstitial CrossPromo if configured by server.
     *
     * @param activity {@see android.app.Activity} to show from
     * @return True if successfually showed
     */
    @PublicApi
    public boolean show(@NonNull FragmentActivity activity) {

        // Logged before the canShow checks, so the first call in a session is counted even if
        // nothing is shown.
        if (!mEventSentOnThisSession) {
            mEventSentOnThisSession = true;
            mLogger.logCrossPromoRequested(false, mSession.getId());
        }

        if (!canShow(activity)) {
            return false;
        }

        // The interstitial provider is queried with the current session id.
        mCampaign = mCampaignProviderManager.getCampaignProvider().getCampaign(mSession.getId());

        if (mCampaign == null) {
            return false;
        }
        return mCrossPromoManager.show(activity, mCampaign);
    }

    /**
     * Show rewarded CrossPromo if configured by server and a campaign is available.
     *
     * @param activity {@see android.app.Activity} to show from
     * @return True if successfually showed
     */
    @PublicApi
    public boolean showRewarded(@NonNull FragmentActivity activity) {
        // Unlike show, the rewarded request is logged on every call.
        mLogger.logCrossPromoRequested(true, mSession.getId());

        if (!canShow(activity)) {
            return false;
        }

        mCampaign = mCampaignProviderManager.getCampaignRewardedProvider().getCampaign();

        if (mCampaign == null) {
            return false;
        }

        // Runs the config manager's caching step before the rewarded display starts.
        mConfigManager.cache();
        return mCrossPromoManager.showRewarded(activity, mCampaign);
    }

    /**
     * Check, if data of the next rewarded campaign is cached
     *
     * @return true if there is cached cross-promo
     */
    @PublicApi
    public boolean isRewardedCached() {
        // Asks for the next rewarded campaign; with none available, nothing can be cached, so it
        // returns false.
        Campaign campaign = mCampaignProviderManager.getCampaignRewardedProvider().getNextCampaign();
        if (campaign == null) {
            return false;
        }

        return mCrossPromoManager.isCached(campaign);
    }

    /**
     * Get module API to handle view level events from controller.
     *
     * @return {@link CrossPromoManager} to handle view events.
     */
    @NonNull
    @PublicApi
    public CrossPromoManager getCrossPromoManager() {
        return mCrossPromoManager;
    }

    //endregion

    //region Private API
    private void moveForeground() {
        // Nothing to log until a show attempt has stored a campaign.
        if (mCampaign == null) {
            return;
        }
        mLogger.logCrossPromoMissClickIfAble(mCampaign);
    }

    private void onNewSession(@NonNull Session session) {
        CrossPromoLog.v("onNewSession " + session);

        // Includes this object, whose onSessionUpdate swaps in the new session and resets the
        // per-session request flag.
        for (SessionConsumer consumer : mSessionConsumers) {
            consumer.onSessionUpdate(session);
        }

        // Hides any cross-promo shown in the current foreground activity; a null or non-Fragment
        // activity fails instanceof and is skipped.
        Activity activity = Lifecycle.asActivityTracker().getForegroundActivity();
        if (activity instanceof FragmentActivity) {
            mCrossPromoManager.hide((FragmentActivity) activity);
        }

        // Pre-caching happens only when the last config enabled cross-promo.
        if (!isEnabled()) {
            return;
        }

        // preCache campaign data
        mConfigManager.cache();
    }

    @Override
    public void onSessionUpdate(@NonNull Session session) {
        mSession = session;
        mEventSentOnThisSession = false;
    }

    private void onConfigUpdate(@NonNull CrossPromoConfig config) {
        CrossPromoLog.v("Config updated %s", config);
        mEnabled = config.isEnabled();
    }

    /**
     * Checks run in order: network, enabled flag, then activity liveness. The first failure logs
     * its reason and returns false.
     */
    private boolean canShow(@NonNull FragmentActivity activity) {
        if (!mConnectionManager.isNetworkAvailable()) {
            CrossPromoLog.i("Network not available. Ignore show");
            return false;
        }

        if (!isEnabled()) {
            CrossPromoLog.i("Attempt to show. Cross promo is disabled");
            return false;
        }

        if (LifecycleUtils.isActivityDead(activity)) {
            CrossPromoLog.i("Activity is dead. Ignore show");
            return false;
        }

        return true;
    }

    //endregion
}
