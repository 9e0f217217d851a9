// Stand-in for the Millennial Media SDK (ad SDK, not rebuilt): keeps the consent settings.
package com.millennialmedia;

import java.util.HashMap;
import java.util.Map;

public class MMSDK {
    private static volatile boolean sConsentRequired;
    private static final Map<String, String> sConsentData = new HashMap<>();

    public static void setConsentRequired(boolean required) {
        sConsentRequired = required;
    }

    public static void setConsentData(String key, String value) {
        synchronized (sConsentData) {
            sConsentData.put(key, value);
        }
    }
}
