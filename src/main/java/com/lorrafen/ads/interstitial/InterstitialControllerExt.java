/*
 * Internal side of the interstitial controller, adding main-thread hooks for app foreground and
 * background and a way to apply a new InterstitialConfig with a refresh flag.
 */
package com.lorrafen.ads.interstitial;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.lorrafen.ads.AdController;
import com.lorrafen.ads.interstitial.config.InterstitialConfig;

public interface InterstitialControllerExt extends InterstitialController, AdController {

    @MainThread
    void moveForeground();

    @MainThread
    void moveBackground();

    @MainThread
    void setConfig(@NonNull InterstitialConfig interstitialConfig, boolean refresh);
}
