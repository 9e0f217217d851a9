// Stand-in for the MoPub SDK (ad SDK, not rebuilt): what a native ad request asks for.
package com.mopub.nativeads;

import java.util.EnumSet;

public class RequestParameters {
    public enum NativeAdAsset {
        TITLE,
        TEXT,
        ICON_IMAGE,
        MAIN_IMAGE,
        CALL_TO_ACTION_TEXT,
        STAR_RATING
    }

    private final EnumSet<NativeAdAsset> mDesiredAssets;

    private RequestParameters(EnumSet<NativeAdAsset> desiredAssets) {
        mDesiredAssets = desiredAssets;
    }

    public EnumSet<NativeAdAsset> getDesiredAssets() {
        return mDesiredAssets;
    }

    /**
     * The SDK's builder also takes keywords and a location; this one keeps only assets.
     */
    public static class Builder {
        private EnumSet<NativeAdAsset> mDesiredAssets = EnumSet.allOf(NativeAdAsset.class);

        public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
            mDesiredAssets = desiredAssets;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(mDesiredAssets);
        }
    }
}
