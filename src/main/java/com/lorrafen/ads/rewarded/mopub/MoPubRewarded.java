/*
 * Wraps one MoPub rewarded-video ad unit for the shared Rewarded state machine. It keeps an active
 * unit (mAdUnit) and a pending one from config (mNextAdUnit). The pending unit replaces the active
 * one on the next cache(), or at once when config arrives in state 0 or while canCache() is true.
 * cache() and show() call MoPubRewardedVideos with the active unit and set numeric states; the
 * controller moves the state on from SDK callbacks. Per-ad details such as network name, creative
 * ID and line items are looked up by the active unit through MoPubRewardedTools.
 */
package com.lorrafen.ads.rewarded.mopub;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.rewarded.Rewarded;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Map;

final class MoPubRewarded extends Rewarded {

    /**
     * Current Ad Unit.
     */
    private String mAdUnit;

    /**
     * Next Ad Unit.
     */
    private String mNextAdUnit;

    /**
     * The User state on which ads were loaded.
     * true - old user, false - new user
     */
    private boolean mIsOldUser;

    /**
     * Logger.
     */
    @NonNull
    private MoPubRewardedLogger mLogger;

    /**
     * The serial number decides getType(): 1 gives "main", any other value gives "fast". The
     * logger is built around this instance.
     */
    MoPubRewarded(@NonNull Context context, int serialNumber) {
        super(serialNumber);
        mLogger = new MoPubRewardedLogger(context, this);
    }

    @Override
    @NonNull
    protected MoPubRewardedLogger getLogger() {
        return mLogger;
    }

    @Override
    @MainThread
    public boolean cache() {
        super.cache();
        // Swapping first means a unit that setConfig stored while this loader could not cache is
        // the one requested now; with nothing pending, mAdUnit stays as it is.
        swapAdUnits();
        // Thanks to short-circuiting, loadRewardedVideo runs only when canCache() allows it. State
        // 2 is set only when the SDK accepts the request; otherwise the reason is logged and false
        // tells the caller to reschedule.
        if (canCache() && MoPubRewardedVideos.loadRewardedVideo(mAdUnit)) {
            setState(2);
            return true;
        }
        AdLog.w(LogTag.REWARDED, getLogPrefix() + "Unable to cache: " + getUnableReason());
        return false;
    }

    @Override
    @MainThread
    public boolean show(@NonNull String placement) {
        super.show(placement);
        // show() never swaps units, so it shows the unit that cache() loaded.
        if (isCached()) {
            MoPubRewardedVideos.showRewardedVideo(mAdUnit);
            setState(5);
            return true;
        } else {
            setState(7);
            getLogger().logNeededViewFailed();
            AdLog.w(LogTag.REWARDED, getLogPrefix() + "Unable to show: " + getUnableReason());
        }
        return false;
    }

    void setConfig(boolean isOldUser, String nextAdUnit) {
        // A null or empty unit returns early, so neither the old-user flag nor the state changes.
        if (TextUtils.isEmpty(nextAdUnit)) {
            return;
        }
        mIsOldUser = isOldUser;
        mNextAdUnit = nextAdUnit;
        // When neither holds, the new unit waits in mNextAdUnit. Example: B arrives while A is
        // loaded and canCache() is false, so A stays active until the next cache() swaps in B.
        if (mState.get() == 0 || canCache()) {
            swapAdUnits();
        }
        attemptStateTransition(1);
    }

    public String getType() {
        return mSerialNumber == 1 ? "main" : "fast";
    }

    String getAdUnit() {
        return mAdUnit;
    }

    /**
     * Validate loader for have load ability.
     *
     * @return <code>true</code> if is available for load
     */
    boolean hasAdUnitId() {
        return !TextUtils.isEmpty(mAdUnit);
    }

    private String getUnableReason() {
        String reason;
        // The checks run in order, so an empty unit is reported ahead of the not-cached case.
        if (TextUtils.isEmpty(mAdUnit)) {
            reason = "AD unit ID is empty";
        } else if (!isCached()) {
            reason = "not cached yet";
        } else {
            reason = "unknown reason";
        }
        return reason;
    }

    private void swapAdUnits() {
        // Clearing mNextAdUnit after the move makes repeated calls no-ops with no repeated log
        // line.
        if (mNextAdUnit != null) {
            AdLog.i(LogTag.REWARDED, getLogPrefix() + "swap AdUnits: " + mAdUnit + "->" + mNextAdUnit);
            mAdUnit = mNextAdUnit;
            mNextAdUnit = null;
        }
    }

    void logError(@NonNull MoPubErrorCode code) {
        // EXPIRED has its own log entry; every other code is logged as failed under its enum name.
        switch (code) {
            case EXPIRED:
                getLogger().logExpired();
                break;
            default:
                getLogger().logFailed(code.name());
                break;
        }
    }

    String getNetworkName() {
        // These lookups use the current unit, so after a swap they describe the new unit.
        return MoPubRewardedTools.getNetworkName(mAdUnit);
    }

    String getCreativeId() {
        return MoPubRewardedTools.getCreativeId(mAdUnit);
    }

    String getClickTrackingUrl() {
        return MoPubRewardedTools.getClickTrackingUrl(mAdUnit);
    }

    Map<String, String> getLineItems() {
        return MoPubRewardedTools.getLineItems(mAdUnit);
    }

    Bundle getImpressionData() {
        return MoPubRewardedTools.getImpressionData(mAdUnit);
    }

    boolean isOldUser() {
        return mIsOldUser;
    }

}
