// Stand-in for the InMobi ads SDK (ad SDK, not rebuilt): a loaded ad's creative.
package com.inmobi.ads;

public class AdMetaInfo {
    private final String mCreativeId;

    public AdMetaInfo(String creativeId) {
        mCreativeId = creativeId;
    }

    public String getCreativeID() {
        return mCreativeId;
    }
}
