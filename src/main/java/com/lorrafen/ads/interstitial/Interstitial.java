/*
 * Base class for one interstitial ad instance that tracks its lifecycle as an int in an
 * AtomicInteger and reports analytics through a subclass-supplied InterstitialLogger. Subclasses
 * drive the lifecycle through attemptStateTransition, which rejects moves its rules forbid, or
 * setState, which forces the move; every applied change is logged, and the loading, loaded,
 * playing and clicked states are reported to the logger. The base cache() and show() only log and
 * return false, and show() records the placement that getPlacement() later returns.
 */
package com.lorrafen.ads.interstitial;

import android.annotation.SuppressLint;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.analytics.event.Event;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class Interstitial {

    private final int mSerialNumber;
    @NonNull protected final AtomicInteger mState;
    @NonNull private final String mLogPrefix;
    @NonNull private String mPlacement;

    public Interstitial(int serialNumber) {
        mSerialNumber = serialNumber;
        mState = new AtomicInteger(0);
        // Built once; serial 7 gives "[7] " in front of every log line.
        mLogPrefix = "[" + mSerialNumber + "] ";
        // Stays "default" until show() is first called.
        mPlacement = "default";
    }

    public int getSerialNumber() {
        return mSerialNumber;
    }

    @NonNull
    protected String getLogPrefix() {
        return mLogPrefix;
    }

    /**
     * Returns false without any change if the target equals the current state or breaks a rule:
     * initialize only from idle (0), load only when canCache(), play only before reaching playing,
     * click only from playing or playback error (6 or 7), close only from show requested (5)
     * onward. Any other target is accepted from any state. For example, from loaded (3) a move to
     * playing (6) passes, while a click (8) fails because 3 < 6.
     */
    public boolean attemptStateTransition(int state) {
        final int currentState = mState.get();
        if (currentState == state) {
            return false;
        }
        if (state == 1 && currentState != 0) {
            return false;
        }
        if (state == 2 && !canCache()) {
            return false;
        }
        if (state == 6 && currentState >= 6) {
            return false;
        }
        if (state == 8 && (currentState < 6 || currentState >= 9)) {
            return false;
        }
        if (state == 9 && currentState < 5) {
            return false;
        }

        setState(state);
        return true;
    }

    /**
     * Skips the transition rules, so it forces any state; it logs old->new before storing and
     * reporting.
     */
    public void setState(int state) {
        AdLog.i(LogTag.INTER, getLogPrefix() + "State update: " + getStateString(mState.get()) + "->" + getStateString(state));
        mState.set(state);
        reportState(state);
    }

    public int getState() {
        return mState.get();
    }

    public boolean isCached() {
        return mState.get() == 3;
    }

    /**
     * Loading may start after initialization, a failed load, a playback error or a close, so a
     * closed or failed ad can be reloaded in place.
     */
    public boolean canCache() {
        final int currentState = mState.get();
        return currentState == 1
                || currentState == 4
                || currentState == 7
                || currentState == 9;
    }

    public boolean isLoading() {
        return mState.get() == 2;
    }

    public boolean isShowRequested() {
        return mState.get() == 5;
    }

    /**
     * Show requested, playing and clicked all count as showing; playback error (7) does not.
     */
    public boolean isShowing() {
        final int currentState = mState.get();
        return currentState == 5 || currentState == 6 || currentState == 8;
    }

    public boolean isClosed() {
        return mState.get() == 9;
    }

    @SuppressLint("SwitchIntDef")
    private void reportState(int state) {
        // States 0, 1, 4, 5, 7 and 9 produce no logger event.
        switch (state) {
            case 2:
                getLogger().logRequest();
                break;
            case 3:
                getLogger().logLoaded();
                break;
            case 6:
                getLogger().logImpression();
                break;
            case 8:
                getLogger().logClicked();
                break;
            default:
                break;
        }
    }

    @NonNull
    protected abstract InterstitialLogger getLogger();

    /**
     * Base version only logs and returns false, ignoring placement.
     */
    @MainThread
    public boolean cache(@Nullable String placement) {
        AdLog.i(LogTag.INTER, getLogPrefix() + "Cache");
        return false;
    }

    @MainThread
    public boolean show(@NonNull String placement) {
        AdLog.i(LogTag.INTER, getLogPrefix() + "Show");
        // Stored before returning, so getPlacement() reflects the last show request even when show
        // fails.
        mPlacement = placement;
        return false;
    }

    @Nullable
    public final Event getCreativeInfo() {
        return getLogger().getCreativeInfo();
    }

    @NonNull
    public final String getPlacement() {
        return mPlacement;
    }

    private String getStateString(int state) {
        switch (state) {
            case 0:
                return "STATE_IDLE";
            case 1:
                return "STATE_INITIALIZED";
            case 2:
                return "STATE_LOADING";
            case 3:
                return "STATE_LOADED";
            case 4:
                return "STATE_LOAD_FAILED";
            case 5:
                return "STATE_SHOW_REQUESTED";
            case 6:
                return "STATE_PLAYING";
            case 7:
                return "STATE_PLAYBACK_ERROR";
            case 8:
                return "STATE_CLICKED";
            case 9:
                return "STATE_CLOSED";
            default:
                return "UNKNOWN";
        }
    }
}
