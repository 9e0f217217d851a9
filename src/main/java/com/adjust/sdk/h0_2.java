/*
 * Runnable with one target whose run() picks an action by kind: kinds 0, 1, 2 and anything above 3
 * pass the target to a single static method, while kind 3 finishes an AdMob banner load by
 * deriving price information from the banner's view and reporting it to the load listener.
 */
package com.adjust.sdk;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.ResponseInfo;
import com.ironsource.adapters.custom.levelplayinmobi.LevelPlayInMobiCustomRewardedVideo;
import com.smaato.sdk.ng.network.NGSDKHttpClient;
import com.smaato.sdk.ng.network.PendingRequest;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;

import mediation.AdPriceInfo;

import io.bidmachine.protobuf.Waterfall;

public final class h0_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;

    public h0_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdPriceInfo priceInfo;
        switch (this.b) {
            case 0:
                ActivityHandler.u((ActivityHandler) this.c);
                break;
            case 1:
                UnityAdsImplementation.a((IUnityAdsTokenListener) this.c);
                break;
            case 2:
                NGSDKHttpClient.b((PendingRequest) this.c);
                break;
            case 3:
                admob.AdMobBannerAd.LoadCallback loadCallback = (admob.AdMobBannerAd.LoadCallback) this.c;
                admob.AdMobBannerAd bannerAd = loadCallback.ad;
                BaseAdView baseAdView = bannerAd.adView;
                // Without an ad view there is nothing to read, so the banner is reported with null
                // price information.
                if (baseAdView != null) {
                    Waterfall.Result.EstimatedPrice price = admob.PriceReader.readPrice(baseAdView, new String[]{"zza", "zzj", "zza", "a", "a", "k", "ae"});
                    ResponseInfo responseInfo = baseAdView.getResponseInfo();
                    String string = responseInfo != null ? responseInfo.toString() : null;
                    // The result is null only when both parts are missing; for example, a view
                    // with no readable price but a response info still yields AdPriceInfo(null,
                    // text).
                    priceInfo = (price == null && string == null) ? null : new AdPriceInfo(price, string);
                } else {
                    priceInfo = null;
                }
                // The price is stored on the ad before the listener is called, so the listener can
                // read it from the ad as well as from the argument.
                bannerAd.setPriceInfo(priceInfo);
                loadCallback.listener.onLoaded(bannerAd, priceInfo);
                break;
            default:
                LevelPlayInMobiCustomRewardedVideo.b((LevelPlayInMobiCustomRewardedVideo) this.c);
                break;
        }
    }
}
