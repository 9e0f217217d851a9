// Stand-in for the Verizon Ads SDK (ad SDK, not rebuilt): keeps the consent data.
package com.verizon.ads;

import java.util.Map;

public class VASAds {
    private static volatile Map<String, String> sConsentData;
    private static volatile boolean sRestrictedOrigin;

    public static void setConsentData(Map<String, String> consentData, boolean isRestrictedOrigin) {
        sConsentData = consentData;
        sRestrictedOrigin = isRestrictedOrigin;
    }
}
