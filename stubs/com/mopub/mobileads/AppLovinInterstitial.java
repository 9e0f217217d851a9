// Stand-in for the MoPub AppLovin adapter (ad SDK, not rebuilt): named by the AppLovin network's adapter list.
package com.mopub.mobileads;

public class AppLovinInterstitial {
}
