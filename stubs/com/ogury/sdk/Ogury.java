// Stand-in for the Ogury SDK (ad SDK, not rebuilt): the privacy data the app hands it.
package com.ogury.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Ogury {
    private static final Map<String, Object> sPrivacyData = new HashMap<>();

    public static synchronized void setPrivacyData(Context context, String key, boolean value) {
        sPrivacyData.put(key, value);
    }
}
