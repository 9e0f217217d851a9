/*
 * Runnable that picks an action by kind: kinds 0 and 1 forward two objects to static methods, and
 * any other kind completes an AdMob rewarded load by building price information from the loaded
 * RewardedAd, storing it on the mediated ad and notifying the listener.
 */
package com.adjust.sdk;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.Lf;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import mediation.AdPriceInfo;
import mediation.MediatedAd;

import io.bidmachine.protobuf.Waterfall;

public final class p0_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;
    public final Object d;

    public p0_2(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdPriceInfo priceInfo;
        int kind = this.b;
        Object second = this.d;
        Object first = this.c;
        switch (kind) {
            case 0:
                // The String is the second stored object but the first argument of
                // ActivityHandler.d.
                ActivityHandler.d((String) second, (ActivityHandler) first);
                return;
            case 1:
                Lf.c((TestSuiteActivity) first, (LevelPlayBannerAdView) second);
                return;
            default:
                admob.AdMobRewardedAd.LoadCallback loadCallback = (admob.AdMobRewardedAd.LoadCallback) first;
                RewardedAd rewardedAd = (RewardedAd) second;
                MediatedAd mediatedAd = loadCallback.ad;
                // A null RewardedAd gives null price information; otherwise an AdPriceInfo is
                // always built, even when readPrice returns null.
                if (rewardedAd == null) {
                    priceInfo = null;
                } else {
                    Waterfall.Result.EstimatedPrice price = admob.PriceReader.readPrice(rewardedAd, new String[]{"zzb", "zza", "b", "k", "ae"});
                    ResponseInfo responseInfo = rewardedAd.getResponseInfo();
                    priceInfo = new AdPriceInfo(price, responseInfo.toString());
                }
                // Price information is set on the ad before onLoaded, so the ad and the listener
                // argument carry the same value.
                mediatedAd.setPriceInfo(priceInfo);
                loadCallback.listener.onLoaded(mediatedAd, priceInfo);
                return;
        }
    }
}
