// Stand-in for the MoPub SDK (ad SDK, not rebuilt): renders MoPub marketplace native ads.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fills only the three texts; the SDK's renderer also loads the ad images.
 */
public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {
    private final ViewBinder mViewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return Renderers.inflate(context, mViewBinder.layoutId, parent);
    }

    @Override
    public void renderAdView(View view, StaticNativeAd ad) {
        Renderers.render(view, mViewBinder.titleId, mViewBinder.textId, mViewBinder.callToActionId, ad);
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return nativeAd instanceof StaticNativeAd;
    }
}
