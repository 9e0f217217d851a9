// Stand-in for the MoPub SDK (ad SDK, not rebuilt): ad error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    EXPIRED,
    UNSPECIFIED,
    MISSING_AD_UNIT_ID,
    NETWORK_INVALID_STATE,
    VIDEO_PLAYBACK_ERROR
}
