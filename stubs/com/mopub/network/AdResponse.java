// Stand-in for the MoPub SDK (ad SDK, not rebuilt): what the ad server answered for one ad.
package com.mopub.network;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AdResponse {
    private static final AtomicInteger sCreativeIds = new AtomicInteger();

    private final String mCustomEventClassName;
    private final String mCreativeId;

    /**
     * An ad served by the MoPub marketplace itself, through the given adapter class.
     */
    public AdResponse(String customEventClassName) {
        mCustomEventClassName = customEventClassName;
        mCreativeId = "creative-" + sCreativeIds.incrementAndGet();
    }

    public String getCustomEventClassName() {
        return mCustomEventClassName;
    }

    public Map<String, String> getServerExtras() {
        return Collections.emptyMap();
    }

    public Map<String, String> getAdapterExtras() {
        return Collections.emptyMap();
    }

    public String getCreativeId() {
        return mCreativeId;
    }

    public String getDspCreativeId() {
        return null;
    }

    public String getClickTrackingUrl() {
        return null;
    }

    public ImpressionData getImpressionData() {
        return null;
    }
}
