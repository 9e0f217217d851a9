// Stand-in for the AppLovin SDK (ad SDK, not rebuilt): the user's consent, kept as the SDK keeps it.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static volatile Boolean sHasUserConsent;

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        sHasUserConsent = hasUserConsent;
    }

    public static boolean hasUserConsent(Context context) {
        return Boolean.TRUE.equals(sHasUserConsent);
    }
}
