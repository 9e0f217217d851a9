// Stand-in for the Verve HyBid SDK (ad SDK, not rebuilt): test mode.
package net.pubnative.lite.sdk;

public final class HyBid {
    private static volatile boolean sTestMode;

    public static void setTestMode(boolean isTestMode) {
        sTestMode = isTestMode;
    }

    public static boolean isTestMode() {
        return sTestMode;
    }
}
