/*
 * Holds one session's identity and state and broadcasts its state changes. The id and versionId
 * come from the total and per-version counters supplied by SessionSettings. setState stores each
 * new state, logs it and emits it on a BehaviorSubject.
 */
package com.lorrafen.lifecycle.session;

import androidx.annotation.NonNull;
import android.util.Pair;

import com.lorrafen.lifecycle.log.LifecycleLog;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.logging.Level;

class SessionImpl implements Session {

    private final int id;

    private final int versionId;

    @SessionState
    private int state;

    /**
     * A BehaviorSubject replays the latest state, so a new subscriber always receives the current
     * state first; the constructor's call to setState guarantees there is one.
     */
    @NonNull
    private final BehaviorSubject<Integer> mStateSubject;

    SessionImpl(@NonNull Pair<Integer, Integer> sessionCount,
                @SessionState int initialState) {
        this.id = sessionCount.first;
        this.versionId = sessionCount.second;
        mStateSubject = BehaviorSubject.create();
        setState(initialState);
    }

    /**
     * Emits even when the state has not changed; the tracker's setState filters out repeats before
     * calling here.
     */
    void setState(@SessionState int state) {
        this.state = state;
        printInfo();
        mStateSubject.onNext(this.state);
    }

    private void printInfo() {
        if (LifecycleLog.isLoggable(Level.INFO)) {
            String stateString;
            switch (state) {
                case SessionState.STARTED:
                    // The labels are padded to the same width of eight characters so that log
                    // lines line up.
                    stateString = "Started ";
                    break;
                case SessionState.MAY_STOP:
                    stateString = "May_stop";
                    break;
                case SessionState.MERGED:
                    stateString = "Merged  ";
                    break;
                case SessionState.STOPPED:
                    stateString = "Stopped ";
                    break;
                default:
                    stateString = "NotImplemented";
                    break;
            }

            LifecycleLog.i("[Session] %s : id=%d, vid=%d", stateString, id, versionId);
        }
    }

    @Override
    public boolean isActive() {
        // MAY_STOP and MERGED still count as active; only STOPPED makes a session inactive.
        return state != SessionState.STOPPED;
    }

    @SessionState
    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getVersionId() {
        return versionId;
    }

    @Override
    public Observable<Integer> asObservable() {
        return mStateSubject;
    }

    @NonNull
    @Override
    public String toString() {
        return "Session{" +
                "state=" + state +
                ", id=" + id +
                ", versionId=" + versionId +
                '}';
    }
}
