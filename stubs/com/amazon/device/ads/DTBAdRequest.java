// Stand-in for the Amazon DTB SDK (ad SDK, not rebuilt): a bid request. No bidder is reachable
// here, so it answers no fill on the main thread.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private List<DTBAdSize> mSizes;

    public void setSizes(DTBAdSize... sizes) {
        mSizes = Arrays.asList(sizes);
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No bid for " + mSizes)));
    }
}
