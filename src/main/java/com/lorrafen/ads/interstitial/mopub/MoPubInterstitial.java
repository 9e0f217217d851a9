/*
 * Wraps one MoPub SDK interstitial behind the app's Interstitial state machine. setConfig stores
 * the ad unit, cache builds and loads a fresh SDK object on the resumed client activity, and show
 * displays it once the base class reports it cached. The SDK reports back through the
 * InterstitialAdListener methods here, which log through MoPubInterstitialLogger and forward to a
 * MoPubInterstitialListener that drives the state transitions. setState destroys the SDK object on
 * states 4, 7 and 9, so getInterstitial and the getters can see null between loads.
 */
package com.lorrafen.ads.interstitial.mopub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.interstitial.Interstitial;
import com.lorrafen.lifecycle.activity.ActivityTracker;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

class MoPubInterstitial extends Interstitial
        implements com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener {

    @NonNull
    private final MoPubInterstitialListener mListener;
    @NonNull
    private ActivityTracker mActivityTracker;
    @NonNull
    private MoPubInterstitialLogger mLogger;


    private String mAdUnit;
    /**
     * Holds an ad unit from setConfig that arrived while the current one could not be replaced;
     * swapAdUnits moves it into mAdUnit before the next load.
     */
    private String mNextAdUnit;
    @Nullable
    private com.mopub.mobileads.MoPubInterstitial mInterstitial;

    /**
     * Last SDK load failure, read by show to explain why no ad was ready; it is only overwritten
     * by a later failure.
     */
    @Nullable
    private MoPubErrorCode mLastErrorCode;

    private boolean mIsOldUser;


    MoPubInterstitial(@NonNull ActivityTracker activityTracker,
                      @NonNull Context context,
                      @NonNull MoPubInterstitialListener listener,
                      int serialNumber) {
        super(serialNumber);
        mLogger = new MoPubInterstitialLogger(context, this);
        mActivityTracker = activityTracker;
        mListener = listener;
    }

    @NonNull
    @Override
    protected MoPubInterstitialLogger getLogger() {
        return mLogger;
    }


    void setConfig(boolean isOldUser,
                   String adUnit) {
        // A null or empty ad unit is ignored entirely, so the old-user flag, the ad unit and the
        // state all stay unchanged.
        if (TextUtils.isEmpty(adUnit)) {
            return;
        }

        mIsOldUser = isOldUser;
        mNextAdUnit = adUnit;
        // The new unit applies at once only in state 0 or when caching is allowed. For example,
        // with mAdUnit "A" and an ad loaded, "B" waits in mNextAdUnit and cache swaps A to B just
        // before the next load.
        if (mState.get() == 0 || canCache()) {
            swapAdUnits();
        }
        attemptStateTransition(1);
    }

    private void swapAdUnits() {
        if (mNextAdUnit != null) {
            AdLog.i(LogTag.INTER, getLogPrefix() + "swap AdUnits: " + mAdUnit + "->" + mNextAdUnit);
            mAdUnit = mNextAdUnit;
            mNextAdUnit = null;
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void setState(int state) {
        super.setState(state);

        // Release the MoPub interstitial once it can no longer be shown
        if (state == 4
                || state == 7
                || state == 9) {
            if (mInterstitial != null) {
                mInterstitial.destroy();
                mInterstitial = null;
            }
        }
    }

    @Override
    public boolean cache(@Nullable String keywords) {
        super.cache(keywords);

        final Activity activity = mActivityTracker.getResumedActivity();
        // Returns false before touching the state or the existing SDK object, so the current ad
        // stays intact.
        if (activity == null || activity.isFinishing()) {
            AdLog.i(LogTag.INTER, "Cache attempt failed: no activity.");
            return false;
        }

        if (!AdNetwork.isClientActivity(activity)) {
            AdLog.i(LogTag.INTER, "Cache attempt failed: no client activity.");
            return false;
        }

        if (mInterstitial != null) {
            //Destroy previous interstitial
            mInterstitial.destroy();
        }

        // The pending unit is applied right before a load, so a config change never alters the
        // unit behind an ad already loaded.
        swapAdUnits();
        setState(2);

        // Each cache builds a new SDK object bound to the current resumed activity and registers
        // this wrapper as its listener before load.
        mInterstitial = new com.mopub.mobileads.MoPubInterstitial(activity, mAdUnit);
        mInterstitial.setInterstitialAdListener(this);
        mInterstitial.setKeywords(keywords);
        mInterstitial.load();

        return true;
    }

    @Override
    public boolean show(@NonNull String placement) {
        super.show(placement);
        getLogger().logNeeded();

        // Showing needs both the base cached flag and a live SDK object; a false from the SDK
        // moves to state 7, which also destroys the object through setState.
        if (isCached() && mInterstitial != null) {
            getLogger().logNeededCached();
            if (mInterstitial.show()) {
                setState(5);
                return true;
            } else {
                setState(7);
                return false;
            }
        } else {
            // With no cached ad, the logged reason is the last SDK error name, or "other" when no
            // load has failed yet.
            getLogger().logNeededFailed(mLastErrorCode == null ? "other" : mLastErrorCode.name());
            return false;
        }
    }

    //Event Logger
    void logMissClickIfAble() {
        getLogger().logMissClickIfAble();
    }

    //Getters

    String getNetworkName() {
        // These getters pass the current SDK object, which is null before the first cache and
        // after states 4, 7 or 9, to MoPubInterstitialTools.
        return MoPubInterstitialTools.getNetworkName(mInterstitial);
    }

    String getCreativeId() {
        return MoPubInterstitialTools.getCreativeId(mInterstitial);
    }

    String getClickTrackingUrl() {
        return MoPubInterstitialTools.getClickTrackingUrl(mInterstitial);
    }

    Map<String, String> getLineItems() {
        return MoPubInterstitialTools.getLineItems(mInterstitial);
    }

    Bundle getImpressionData() {
        return MoPubInterstitialTools.getImpressionData(mInterstitial);
    }

    boolean isOldUser() {
        return mIsOldUser;
    }

    com.mopub.mobileads.MoPubInterstitial getInterstitial() {
        return mInterstitial;
    }

    //region InterstitialAdListener
    @Override
    public void onInterstitialLoaded(com.mopub.mobileads.MoPubInterstitial interstitial) {
        mListener.onInterstitialLoaded(this);
    }

    @Override
    public void onInterstitialFailed(com.mopub.mobileads.MoPubInterstitial interstitial,
                                     MoPubErrorCode errorCode) {
        mLastErrorCode = errorCode;
        switch (errorCode) {
            // An expiry is logged as its own event instead of a load failure; both cases still
            // reach the listener.
            case EXPIRED:
                getLogger().logExpired();
                break;
            default:
                getLogger().logFailed(errorCode.name());

        }

        mListener.onInterstitialFailed(this, errorCode);
    }

    @Override
    public void onInterstitialShown(com.mopub.mobileads.MoPubInterstitial interstitial) {
        mListener.onInterstitialShown(this);
    }

    @Override
    public void onInterstitialClicked(com.mopub.mobileads.MoPubInterstitial interstitial) {
        mListener.onInterstitialClicked(this);
    }

    @Override
    public void onInterstitialDismissed(com.mopub.mobileads.MoPubInterstitial interstitial) {
        mListener.onInterstitialDismissed(this);
    }
    //endregion
}
