// Stand-in for the myTarget SDK (ad SDK, not rebuilt): keeps the user consent.
package com.my.target.common;

public class MyTargetPrivacy {
    private static volatile Boolean sUserConsent;

    public static void setUserConsent(boolean consent) {
        sUserConsent = consent;
    }
}
