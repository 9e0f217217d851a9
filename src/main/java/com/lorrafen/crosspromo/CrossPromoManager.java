package com.lorrafen.crosspromo;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lorrafen.crosspromo.analytics.CrossPromoLogger;
import com.lorrafen.crosspromo.log.CrossPromoLog;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.model.CrossPromoCampaign;
import com.lorrafen.crosspromo.model.CrossPromoWebCampaign;
import com.lorrafen.crosspromo.renderer.FullCampaignRenderer;
import com.lorrafen.crosspromo.renderer.PlayableCampaignRenderer;
import com.lorrafen.crosspromo.renderer.SimpleCampaignRenderer;
import com.lorrafen.crosspromo.renderer.WebCampaignRenderer;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.utils.AppUtils;
import com.lorrafen.utils.LifecycleUtils;
import com.lorrafen.utils.TextUtils;

import io.reactivex.subjects.PublishSubject;

/**
 * Owns the four renderers and decides whether a campaign may be shown; only one promo is meant to
 * be visible per activity, and normal shows are limited to one per session.
 */
@SuppressWarnings("WeakerAccess")
public class CrossPromoManager implements SessionConsumer {

    @NonNull
    private final CrossPromoTracker mTracker;

    @NonNull
    private Session mSession;

    @NonNull
    private final CrossPromoLogger mLogger;

    @NonNull
    private final PublishSubject<Integer> mCrossPromoStatusSubject;

    @NonNull
    private final CrossPromoSettings mSettings;

    @NonNull
    private final CrossPromoCacheManager mCacheManager;

    @NonNull
    private final SimpleCampaignRenderer mSimpleRenderer;

    @NonNull
    private final FullCampaignRenderer mFullRenderer;

    @NonNull
    private final WebCampaignRenderer mWebRenderer;

    @NonNull
    private final PlayableCampaignRenderer mPlayableRenderer;

    /**
     * Constructor.
     *
     * @param tracker            to track internal actions
     * @param logger             {@link CrossPromoLogger}
     * @param crossPromoSubject  {@link io.reactivex.subjects.PublishSubject} to emit
     *                           cross promo status changes
     * @param settings           {@link CrossPromoSettings}
     * @param crossPromoCacheMgr {@link CrossPromoCacheManager}
     * @param session            current session object
     */
    CrossPromoManager(@NonNull CrossPromoTracker tracker, @NonNull CrossPromoLogger logger,
                      @NonNull PublishSubject<Integer> crossPromoSubject,
                      @NonNull CrossPromoSettings settings,
                      @NonNull CrossPromoCacheManager crossPromoCacheMgr,
                      @NonNull Session session) {
        mTracker = tracker;
        mSession = session;
        mLogger = logger;
        mCrossPromoStatusSubject = crossPromoSubject;
        mSettings = settings;
        mCacheManager = crossPromoCacheMgr;

        // Renderers are created here and not injected; isShown and hide look up their screens
        // through the activity passed in.
        mSimpleRenderer = new SimpleCampaignRenderer();
        mFullRenderer = new FullCampaignRenderer();
        mWebRenderer = new WebCampaignRenderer();
        mPlayableRenderer = new PlayableCampaignRenderer();
    }

    /**
     * Shows campaign using Fragment Manager.
     *
     * @param fragmentActivity {@link FragmentActivity} to use FragmentManager for showing promo screen
     * @param campaign         {@link Campaign} to show
     * @return true if show called successfully, false otherwise
     */
    boolean show(@NonNull FragmentActivity fragmentActivity, @NonNull Campaign campaign) {
        CrossPromoLog.v("Preparing cross promo show");
        // Checks run in order: nothing already showing, not yet shown this session, and the
        // activity can host a fragment now.
        if (isCrossPromoShowing(fragmentActivity)) {
            CrossPromoLog.e("Already shown. Ignore show");
            return false;
        }
        if (isAlreadyWasShownOnCurrentSession()) {
            CrossPromoLog.i("Was shown during this session. Ignore show");
            return false;
        }
        if (!isLifecycleConditionIsMet(fragmentActivity)) {
            CrossPromoLog.i("Lifecycle conditions is not met. Ignore show");
            return false;
        }
        boolean result = render(fragmentActivity, campaign);
        // The session is recorded only after a successful render, so a campaign skipped for
        // missing cache can still show later in the same session.
        if (result) {
            mSettings.saveLastSessionWhenCrossPromoWasShown(mSession.getId());
        }
        return result;
    }

    /**
     * Forces cross promo to render.
     * Used to render rewarded cross-promo
     *
     * @param fragmentActivity {@link FragmentActivity} to use FragmentManager for showing promo screen
     * @param campaign         {@link Campaign} to show
     * @return true if show called successfully, false otherwise
     */
    boolean showRewarded(@NonNull FragmentActivity fragmentActivity, @NonNull Campaign campaign) {
        // Unlike show, this skips the once-per-session check and never records the session, so
        // rewarded shows don't use up the normal slot.
        CrossPromoLog.v("Preparing cross promo show");
        if (isCrossPromoShowing(fragmentActivity)) {
            CrossPromoLog.e("Cross promo already shown. Ignore show");
            return false;
        }
        if (!isLifecycleConditionIsMet(fragmentActivity)) {
            CrossPromoLog.i("Lifecycle conditions is not met. Ignore show");
            return false;
        }
        return render(fragmentActivity, campaign);
    }

    /**
     * Returns true if cross promo content is cached.
     *
     * @param campaign {@link Campaign} to check
     * @return true if cross promo cached, false otherwise
     */
    boolean isCached(@NonNull Campaign campaign) {
        // Must agree with the cache checks in render. "full" must be a CrossPromoCampaign and
        // "playable" a CrossPromoWebCampaign, or the cast throws ClassCastException.
        switch (campaign.getType()) {
            case "full":
                return mCacheManager.isCampaignDataCached((CrossPromoCampaign) campaign);
            case "dialog":
                // Dialog and web campaigns need no cached data, so they always count as ready.
                return true;
            case "playable":
                return mCacheManager.isCached(((CrossPromoWebCampaign) campaign).getCampaignUrl());
            case "web":
                return true;
            default:
                return false;
        }
    }

    /**
     * Hides cross promo if it was shown.
     *
     * @param mActivity activity context to use to access fragment manager
     */
    void hide(@NonNull FragmentActivity mActivity) {
        // Only the first shown renderer is hidden, in the order simple, full, playable, web. Show
        // refuses while any is shown, so at most one is expected.
        if (mSimpleRenderer.isShown(mActivity)) {
            mSimpleRenderer.hide(mActivity);
            return;
        }
        if (mFullRenderer.isShown(mActivity)) {
            mFullRenderer.hide(mActivity);
            return;
        }
        if (mPlayableRenderer.isShown(mActivity)) {
            mPlayableRenderer.hide(mActivity);
            return;
        }
        if (mWebRenderer.isShown(mActivity)) {
            mWebRenderer.hide(mActivity);
        }
    }

    private boolean render(@NonNull FragmentActivity fragmentActivity, @NonNull Campaign campaign) {
        switch (campaign.getType()) {
            case "full":
                // Rechecked at render time, because the cache may have changed since isCached was
                // called.
                if (!mCacheManager.isCampaignDataCached((CrossPromoCampaign) campaign)) {
                    CrossPromoLog.i("Promo images not cached. Ignore show");
                    return false;
                }
                mFullRenderer.show(fragmentActivity, campaign);
                return true;
            case "dialog":
                mSimpleRenderer.show(fragmentActivity, campaign);
                return true;
            case "playable":
                if (!mCacheManager.isCached(((CrossPromoWebCampaign) campaign).getCampaignUrl())) {
                    CrossPromoLog.i("Playable campaign not cached. Ignore show");
                    return false;
                }
                mPlayableRenderer.show(fragmentActivity, campaign);
                return true;
            case "web":
                mWebRenderer.show(fragmentActivity, campaign);
                return true;
            default:
                CrossPromoLog.e("Promo type unknown %s. Ignore show", campaign.getType());
                return false;
        }
    }

    /**
     * Calls when cross promo impression occurred.
     *
     * @param campaign {@link Campaign} to track
     */
    public void onImpression(@NonNull Campaign campaign) {
        CrossPromoLog.d("onImpression");
        // An empty id skips only the stored count; logging, server tracking and the status event
        // still happen.
        if (TextUtils.nonEmpty(campaign.getId())) {
            mSettings.incrementImpressions(campaign.getId());
            // Blocks the calling thread for the first stored count. If the stream completes with
            // no value, singleOrError fails and blockingGet throws.
            int totalImpressions = mSettings.getImpressions(campaign.getId())
                    .take(1).singleOrError().blockingGet();
            int sessionNumber = mSession.getId();
            CrossPromoLog.i("Show: totalImpressions: %d sessionNumber: %d",
                    totalImpressions, sessionNumber);
        } else {
            CrossPromoLog.e("CrossPromoCampaign has empty Id");
        }
        mLogger.logCrossPromoShow(campaign, mSession.getId());
        mTracker.trackImpression(campaign);
        // displayed status
        mCrossPromoStatusSubject.onNext(101);
    }

    /**
     * Calls when cross promo was clicked by user.
     *
     * @param campaign {@link Campaign} to track
     */
    public void onClick(@NonNull Campaign campaign) {
        CrossPromoLog.d("onClick");
        mLogger.logCrossPromoClick(campaign);
        // The link is opened only if the tracking request succeeds. An empty click URL gives a
        // Single that never emits, so nothing opens.
        mTracker.trackClick(campaign)
                .doOnSuccess(link -> CrossPromoLog.v("Tracking link %s", link))
                .doOnSuccess(this::openLink)
                .doOnError(e -> CrossPromoLog.e("Error on click tracking", e))
                .subscribe(link -> { }, e -> { });
    }

    /**
     * Calls when cross promo was closed. Emits CLOSED state.
     *
     * @param campaign {@link Campaign} to track
     */
    public void onClose(@NonNull Campaign campaign) {
        CrossPromoLog.d("onClose");
        mLogger.logCrossPromoClose(campaign);
        // closed status
        mCrossPromoStatusSubject.onNext(102);
    }

    /**
     * Calls when cross promo rewarded
     */
    public void onReward() {
        CrossPromoLog.d("onReward");
        // rewarded status
        mCrossPromoStatusSubject.onNext(103);
    }

    @Override
    public void onSessionUpdate(@NonNull Session newSession) {
        // From here on, the per-session check and impression logs use the new session's id.
        mSession = newSession;
    }

    private boolean isCrossPromoShowing(@NonNull FragmentActivity mActivity) {
        return mSimpleRenderer.isShown(mActivity)
                || mFullRenderer.isShown(mActivity)
                || mPlayableRenderer.isShown(mActivity)
                || mWebRenderer.isShown(mActivity);
    }

    /**
     * Checks if cross promo was shown on current session before.
     *
     * @return true is was shown, false otherwise
     */
    private boolean isAlreadyWasShownOnCurrentSession() {
        // The stored value is 0 until a show is saved, so a session whose id is 0 counts as
        // already shown.
        return mSettings.getLastSessionWhenCrossPromoWasShown() == mSession.getId();
    }

    /**
     * Checks if lifecycle conditions is ok to show cross promo.
     *
     * @param fragmentActivity {@link FragmentActivity} to check
     * @return true if conditions ok, false otherwise
     */
    private boolean isLifecycleConditionIsMet(@NonNull FragmentActivity fragmentActivity) {
        // Blocks until the lifecycle check emits its answer.
        return LifecycleUtils.isAllowedToShowFragment(fragmentActivity).blockingGet();
    }

    /**
     * Opens link.
     *
     * @param link string with link
     */
    void openLink(@NonNull String link) {
        // The click result arrives after a network request, so the activity resumed at that moment
        // is used. With none resumed, the link is dropped.
        Activity activity = Lifecycle.asActivityTracker().getResumedActivity();
        if (activity == null) {
            return;
        }
        // Store links go through AppUtils.openLink; all other links open with openLinkInChrome.
        if (link.startsWith(CrossPromoTracker.MARKET_SCHEME)) {
            AppUtils.openLink(activity, link);
        } else {
            AppUtils.openLinkInChrome(activity, link);
        }
    }
}
