// Stand-in for MoPub's AdMob native renderer (ad SDK, not rebuilt). No AdMob ads are served here,
// so it supports none.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer<StaticNativeAd> {
    private final MediaViewBinder mViewBinder;

    public GooglePlayServicesAdRenderer(MediaViewBinder viewBinder) {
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
        return false;
    }
}
