/*
 * Read-only view of one session: its ids, its current state and a stream of state changes.
 */
package com.lorrafen.lifecycle.session;

import io.reactivex.Observable;

public interface Session {

    boolean isActive();

    @SessionState
    int getState();

    int getId();

    int getVersionId();

    Observable<Integer> asObservable();
}
