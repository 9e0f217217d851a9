/*
 * Exposes fullscreen display as integer state codes and as a visible/not-visible flag.
 */
package com.lorrafen.ads.fullscreen;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

public interface FullscreenAdController {

    @NonNull
    Observable<Integer> getAdStateObservable();

    @NonNull
    Observable<Boolean> getAdVisibilityObservable();
}
