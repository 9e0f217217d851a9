/*
 * Implements the banner listener interface with empty bodies for all five callbacks, so a subclass
 * overrides only the events it handles and ignores the rest; it is abstract and package-private.
 */
package com.lorrafen.ads.banner;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Banner listener whose callbacks do nothing unless overridden.
 */
abstract class MoPubBannerListener implements MoPubView.BannerAdListener {

    @Override
    public void onBannerLoaded(MoPubView banner) {
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
    }
}
