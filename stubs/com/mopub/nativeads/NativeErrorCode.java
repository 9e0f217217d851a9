// Stand-in for the MoPub SDK (ad SDK, not rebuilt): native ad error codes.
package com.mopub.nativeads;

public enum NativeErrorCode {
    EMPTY_AD_RESPONSE,
    NETWORK_NO_FILL,
    NETWORK_INVALID_STATE,
    NATIVE_RENDERER_CONFIGURATION_ERROR,
    UNSPECIFIED
}
