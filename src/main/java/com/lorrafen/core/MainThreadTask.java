/*
 * A Runnable that dispatches on the type given at construction and casts its stored target to
 * match. Type 0 applies CoreUnityUtils.applyToActivity to an Activity; 1, 2 and any other value
 * pass the target to static methods of j, MRAIDInterstitial and SmaatoBannerAdapter.
 */
package com.lorrafen.core;

import android.app.Activity;

import com.ironsource.adapters.smaato.banner.SmaatoBannerAdapter;
import com.vungle.ads.internal.executor.j;

import net.pubnative.lite.sdk.mraid.MRAIDInterstitial;

public final class MainThreadTask implements Runnable {

    public final int type;

    public final Object target;

    /**
     * The target must match the type, because a mismatched target fails with ClassCastException
     * when run.
     */
    public MainThreadTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                CoreUnityUtils.applyToActivity((Activity) obj);
                return;
            case 1:
                j.a((j) obj);
                return;
            case 2:
                MRAIDInterstitial.q((MRAIDInterstitial) obj);
                return;
            default:
                SmaatoBannerAdapter.b((SmaatoBannerAdapter) obj);
                return;
        }
    }
}
