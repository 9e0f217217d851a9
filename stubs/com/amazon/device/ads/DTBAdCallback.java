// Stand-in for the Amazon DTB SDK (ad SDK, not rebuilt).
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse dtbAdResponse);
}
