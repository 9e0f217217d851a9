// Stand-in for the AppLovin MAX SDK (ad SDK, not rebuilt): what an ad view tells of its ad.
package com.applovin.mediation;

public interface MaxAdViewAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdClicked(MaxAd ad);
}
