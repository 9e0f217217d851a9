/*
 * Base class for one rewarded ad instance that tracks its lifecycle as an integer state held in an
 * AtomicInteger. attemptStateTransition filters requested changes against the current state.
 * setState logs and stores the new state, and reportState sends request, load, impression, click
 * and finish events to the logger the subclass supplies. cache and show here only log and return
 * false.
 */
package com.lorrafen.ads.rewarded;

import android.annotation.SuppressLint;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.analytics.event.Event;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class Rewarded {
    /**
     * The numeric order matters: attemptStateTransition compares states with < and >=, so PLAYING
     * through CLOSED must stay in this sequence.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_LOADED = 3;
    private static final int STATE_LOAD_FAILED = 4;
    private static final int STATE_SHOW_REQUESTED = 5;
    private static final int STATE_PLAYING = 6;
    private static final int STATE_PLAYBACK_ERROR = 7;
    private static final int STATE_CLICKED = 8;
    private static final int STATE_COMPLETE = 9;
    private static final int STATE_CLOSED = 10;

    private static final String PLACEMENT_DEFAULT = "default";

    protected final int mSerialNumber;
    @NonNull
    protected final AtomicInteger mState; // STATE_*
    @NonNull
    private final String mLogPrefix;
    @NonNull
    private String mPlacement;

    public Rewarded(int serialNumber) {
        mSerialNumber = serialNumber;

        mState = new AtomicInteger(STATE_IDLE);

        // Serial number 3 gives the prefix "[3] ", which starts every log line for this instance.
        mLogPrefix = "[" + mSerialNumber + "] ";
        mPlacement = PLACEMENT_DEFAULT;
    }

    @NonNull
    public String getLogPrefix() {
        return mLogPrefix;
    }

    /**
     * Target states not checked below, such as LOADED or SHOW_REQUESTED, are accepted from any
     * different state. Returns whether the state changed, or a click after completion was reported.
     */
    public boolean attemptStateTransition(int stateNew) {
        int stateCur = mState.get();
        if (stateCur == stateNew) { // Already in the same state, nothing to change
            return false;
        } else if (stateNew == STATE_INITIALIZED && stateCur != STATE_IDLE) { // Another initialization is not allowed
            return false;
        } else if (stateNew == STATE_LOADING && !canCache()) { // Not ready for loading
            return false;
        } else if (stateNew == STATE_PLAYING && stateCur >= STATE_PLAYING) { // Already playing back or past playback
            return false;
        } else if (stateNew == STATE_CLICKED && stateCur == STATE_COMPLETE) { // A click after playback is reported, and the ad stays complete
            reportState(stateNew);
            return true;
        } else if (stateNew == STATE_CLICKED && (stateCur < STATE_PLAYING || stateCur > STATE_COMPLETE)) { // Not playing back
            return false;
        } else if (stateNew == STATE_COMPLETE && (stateCur < STATE_PLAYING || stateCur >= STATE_COMPLETE)) { // Not playing back or already complete
            return false;
        } else if (stateNew == STATE_CLOSED && stateCur < STATE_SHOW_REQUESTED) { // Not requested to show yet
            return false;
        }

        setState(stateNew);
        return true;
    }

    public void setState(int stateNew) {
        // Logs the old and new state before storing, then reports, so logger events always follow
        // the stored change.
        AdLog.i(LogTag.REWARDED, getLogPrefix() + "State update: " + getStateString(mState.get()) + "->" + getStateString(stateNew));
        mState.set(stateNew);
        reportState(stateNew);
    }

    public int getState() {
        return mState.get();
    }

    public boolean isCached() {
        return mState.get() == STATE_LOADED;
    }

    public boolean canCache() {
        int state = mState.get();
        // States from which a new load may start: freshly initialized, after a failed load or
        // playback, or after closing.
        return state == STATE_INITIALIZED || state == STATE_LOAD_FAILED || state == STATE_PLAYBACK_ERROR || state == STATE_CLOSED;
    }

    boolean isLoading() {
        return mState.get() == STATE_LOADING;
    }

    public boolean isShowRequested() {
        return mState.get() == STATE_SHOW_REQUESTED;
    }

    public boolean isShowing() {
        int state = mState.get();
        // Covers SHOW_REQUESTED through COMPLETE but leaves out PLAYBACK_ERROR.
        return state == STATE_SHOW_REQUESTED || state == STATE_PLAYING || state == STATE_CLICKED || state == STATE_COMPLETE;
    }

    public boolean isClosed() {
        return mState.get() == STATE_CLOSED;
    }

    public boolean isFinished() {
        return mState.get() == STATE_COMPLETE;
    }

    @SuppressLint("SwitchIntDef")
    private void reportState(int state) {
        // Only five states emit logger events; IDLE, INITIALIZED, LOAD_FAILED, SHOW_REQUESTED,
        // PLAYBACK_ERROR and CLOSED change silently.
        switch (state) {
            case STATE_LOADING:
                getLogger().logRequest();
                break;
            case STATE_LOADED:
                getLogger().logLoaded();
                break;
            case STATE_PLAYING:
                getLogger().logImpression();
                break;
            case STATE_CLICKED:
                getLogger().logClicked();
                break;
            case STATE_COMPLETE:
                getLogger().logFinished();
                break;
        }
    }

    @MainThread
    public boolean cache() {
        AdLog.i(LogTag.REWARDED, getLogPrefix() + "Cache");
        // This base version only logs and returns false.
        return false;
    }

    @MainThread
    public boolean show(@NonNull String placement) {
        AdLog.i(LogTag.REWARDED, getLogPrefix() + "Show");
        // The placement is stored before returning, so getPlacement reflects the latest show call
        // even when that call returns false.
        mPlacement = placement;
        return false;
    }

    @Nullable
    public final Event getCreativeInfo() {
        // Delegates to the logger, which may have no creative info and then returns null.
        return getLogger().getCreativeInfo();
    }

    @NonNull
    public final String getPlacement() {
        return mPlacement;
    }

    @NonNull
    protected abstract RewardedLogger getLogger();

    private String getStateString(int state) {
        switch (state) {
            case STATE_IDLE:
                return "STATE_IDLE";
            case STATE_INITIALIZED:
                return "STATE_INITIALIZED";
            case STATE_LOADING:
                return "STATE_LOADING";
            case STATE_LOADED:
                return "STATE_LOADED";
            case STATE_LOAD_FAILED:
                return "STATE_LOAD_FAILED";
            case STATE_SHOW_REQUESTED:
                return "STATE_SHOW_REQUESTED";
            case STATE_PLAYING:
                return "STATE_PLAYING";
            case STATE_PLAYBACK_ERROR:
                return "STATE_PLAYBACK_ERROR";
            case STATE_CLICKED:
                return "STATE_CLICKED";
            case STATE_COMPLETE:
                return "STATE_COMPLETE";
            case STATE_CLOSED:
                return "STATE_CLOSED";
            default:
                // Any value outside 0 to 10 is logged as UNKNOWN.
                return "UNKNOWN";
        }
    }
}
