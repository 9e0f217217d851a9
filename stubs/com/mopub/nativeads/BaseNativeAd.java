// Stand-in for the MoPub SDK (ad SDK, not rebuilt): the assets of one native ad.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
