// Stand-in for the MoPub SDK (ad SDK, not rebuilt): a native ad of the MoPub marketplace.
package com.mopub.nativeads;

public class StaticNativeAd extends BaseNativeAd {
    private final String mTitle;
    private final String mText;
    private final String mCallToAction;

    public StaticNativeAd(String title, String text, String callToAction) {
        mTitle = title;
        mText = text;
        mCallToAction = callToAction;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String getCallToAction() {
        return mCallToAction;
    }
}
