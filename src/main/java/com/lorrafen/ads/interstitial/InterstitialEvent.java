/*
 * Analytics event names for interstitials. Constants are passed to Event.newBuilder, as
 * InterstitialControllerLogger does with ad_interstitial_limited.
 */
package com.lorrafen.ads.interstitial;

public enum InterstitialEvent {
    ad_interstitial_request,
    ad_interstitial_cached,
    ad_interstitial_limited,
    ad_interstitial_needed,
    ad_interstitial_needed_cached,
    ad_interstitial_needed_failed,
    ad_interstitial_impression,
    ad_interstitial_click,
    ad_interstitial_expired,
    ad_interstitial_failed, ad_interstitial_missClick, ad_interstitial_impression_oldUser, ad_interstitial_click_oldUser, AdClick, AdImpression, ad_interstitial_impression_is
}
