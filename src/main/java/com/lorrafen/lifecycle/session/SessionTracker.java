package com.lorrafen.lifecycle.session;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

/**
 * An abstraction for tracking User sessions.
 * Session is defined as period between foreground/background states of application.
 * Consumers can ask current session state and observe Session change events.
 */
public interface SessionTracker {

    /**
     * @return true if session is active at the moment.
     */
    boolean isSessionActive();

    /**
     * Provides access to the Observable for observing Session change events.
     * Will replay current state on subscriber before emissions.
     *
     * @return Observable instance.
     */
    @NonNull
    Observable<Session> asObservable();

    /**
     * Provides access to the Observable for observing simplified Session state change events.
     * Will replay current state on subscribe.
     *
     * @return Observable instance which notifies is session started or stopped at the moment.
     */
    @NonNull
    Observable<Boolean> asSimpleObservable();

    /**
     * If set to true - SessionTracker will ignore system lock screen.
     *
     * @param ignoreKeyguard true to ignore lock screen.
     */
    void setIgnoreKeyguard(boolean ignoreKeyguard);

    /**
     * Sets session timeout in ms.
     * Duration between all application activities are stopped and session inactive.
     */
    void setSessionTimeout(long milliseconds);
}
