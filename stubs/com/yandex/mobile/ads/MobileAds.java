// Stand-in for the Yandex Mobile Ads SDK (ad SDK, not rebuilt): keeps the user consent.
package com.yandex.mobile.ads;

public class MobileAds {
    private static volatile Boolean sUserConsent;

    public static void setUserConsent(boolean consent) {
        sUserConsent = consent;
    }
}
