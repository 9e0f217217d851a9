/*
 * Provides no-op callbacks that MoPubInterstitial forwards its SDK events to, passing the wrapper
 * instead of the SDK object. Subclasses override only the events they need.
 */
package com.lorrafen.ads.interstitial.mopub;

import androidx.annotation.NonNull;

import com.mopub.mobileads.MoPubErrorCode;

class MoPubInterstitialListener {

    public void onInterstitialLoaded(@NonNull MoPubInterstitial interstitial) {
    }

    public void onInterstitialFailed(@NonNull MoPubInterstitial interstitial,
                                     @NonNull MoPubErrorCode errorCode) {
    }

    public void onInterstitialShown(@NonNull MoPubInterstitial interstitial) {
    }

    public void onInterstitialClicked(@NonNull MoPubInterstitial interstitial) {
    }

    public void onInterstitialDismissed(@NonNull MoPubInterstitial interstitial) {
    }
}
