package com.lorrafen.lifecycle.app;

import android.app.Application;
import androidx.annotation.NonNull;

import com.lorrafen.PublicApi;

import io.reactivex.Observable;

/**
 * An abstraction for tracking Application lifecycle callbacks.
 * Consumers can observe moment when Application comes to foreground or background.
 */
public interface ApplicationTracker {

    /**
     * Provides access to the Observable for observing Application state change events.
     *
     * @return Observable instance.
     */
    @PublicApi
    @NonNull
    Observable<Integer> asObservable();

    /**
     * Provides access to the Observable for observing Application state change events.
     *
     * @param replayCurrent true if the foreground state must be immediately emitted on subscribe
     *                      while Application is in foreground
     * @return Observable instance.
     */
    @PublicApi
    @NonNull
    Observable<Integer> asObservable(boolean replayCurrent);

    /**
     * @return current Application state. One of {@link ApplicationState} values.
     */
    @PublicApi
    @ApplicationState
    int getApplicationState();

    /**
     * @return true if Application is in foreground.
     */
    @PublicApi
    boolean isInForeground();

    /**
     * @return Application instance.
     */
    @NonNull
    Application getApplication();
}
