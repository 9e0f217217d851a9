// Stand-in for the Unity Ads SDK (ad SDK, not rebuilt): metadata such as the GDPR consent.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> sCommitted = new HashMap<>();
    private final Map<String, Object> mEntries = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        mEntries.put(key, value);
        return true;
    }

    public void commit() {
        synchronized (sCommitted) {
            sCommitted.putAll(mEntries);
        }
    }
}
