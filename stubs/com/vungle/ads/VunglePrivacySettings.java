// Stand-in for the Vungle (Liftoff) SDK (ad SDK, not rebuilt): the privacy statuses the app sets.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private static volatile Boolean sCoppa;
    private static volatile Boolean sGdpr;
    private static volatile Boolean sCcpa;

    public static void setCOPPAStatus(boolean isUserCoppa) {
        sCoppa = isUserCoppa;
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        sGdpr = optIn;
    }

    public static void setCCPAStatus(boolean optIn) {
        sCcpa = optIn;
    }
}
