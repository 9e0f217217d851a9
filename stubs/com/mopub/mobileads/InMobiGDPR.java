// Stand-in for MoPub's InMobi adapter (ad SDK, not rebuilt): keeps the GDPR consent it is handed for InMobi.
package com.mopub.mobileads;

import org.json.JSONObject;

public class InMobiGDPR {
    private static volatile JSONObject sConsent;

    public static void setGDPRConsentDictionary(JSONObject consent) {
        sConsent = consent;
    }
}
