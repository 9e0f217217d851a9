// Stand-in for the Inneractive (Fyber) SDK (ad SDK, not rebuilt): keeps the GDPR consent.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    private static volatile Boolean sGdprConsent;

    public static void setGdprConsent(boolean consent) {
        sGdprConsent = consent;
    }

    private static volatile String sGdprConsentString;

    public static void setGdprConsentString(String consent) {
        sGdprConsentString = consent;
    }
}
