// Stand-in for the Amazon DTB SDK (ad SDK, not rebuilt): the bids of one request.
package com.amazon.device.ads;

import java.util.List;

public class DTBAdResponse {
    private final List<DTBAdSize> mAds;
    private final String mMoPubKeywords;

    public DTBAdResponse(List<DTBAdSize> ads, String moPubKeywords) {
        mAds = ads;
        mMoPubKeywords = moPubKeywords;
    }

    public List<DTBAdSize> getDTBAds() {
        return mAds;
    }

    public String getMoPubKeywords() {
        return mMoPubKeywords;
    }
}
