// Stand-in for the Smaato SDK (ad SDK, not rebuilt): the LGPD consent flag.
package com.smaato.sdk.core;

public final class SmaatoSdk {
    private static volatile boolean sLgpdConsentEnabled;

    public static void setLgpdConsentEnabled(boolean enabled) {
        sLgpdConsentEnabled = enabled;
    }
}
