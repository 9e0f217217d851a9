// Stand-in for the Verve HyBid SDK (ad SDK, not rebuilt): test mode; initialized by an app token.
package net.pubnative.lite.sdk;

public final class HyBid {
    private static volatile boolean sTestMode;
    private static volatile String sAppToken;

    public static void initialize(String appToken, android.app.Application application) {
        sAppToken = appToken;
    }

    public static void setTestMode(boolean isTestMode) {
        sTestMode = isTestMode;
    }

    public static boolean isTestMode() {
        return sTestMode;
    }
}
