// Stand-in for the Yandex Mobile Ads SDK, newer package (ad SDK, not rebuilt): keeps the user consent.
package com.yandex.mobile.ads.common;

public class MobileAds {
    private static volatile Boolean sUserConsent;

    public static void setUserConsent(boolean consent) {
        sUserConsent = consent;
    }
}
