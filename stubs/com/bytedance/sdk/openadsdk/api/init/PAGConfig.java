// Stand-in for the Pangle (TikTok) SDK (ad SDK, not rebuilt): the personalized-ads consent.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {
    private static volatile int sPAConsent;

    public static void setPAConsent(int consent) {
        sPAConsent = consent;
    }
}
