/*
 * Adapts the IronSource SDK's single static interstitial to the shared Interstitial state model.
 * cache starts a load through IronSource.loadInterstitial(). show displays the ad only when the
 * base class sees it as cached and the SDK reports it ready.
 */
package com.lorrafen.ads.interstitial.ironsource;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.interstitial.Interstitial;
import com.ironsource.mediationsdk.IronSource;

class IronSourceInterstitial extends Interstitial {

    @NonNull
    private IronSourceInterstitialLogger mLogger;

    /**
     * Starts in state 1, with a logger tied to this instance.
     */
    IronSourceInterstitial(@NonNull Context context, int serialNumber) {
        super(serialNumber);

        mLogger = new IronSourceInterstitialLogger(context, this);
        setState(1);
    }


    @Override
    @NonNull
    protected IronSourceInterstitialLogger getLogger() {
        return mLogger;
    }

    /**
     * Always returns true, because the load result arrives later through the controller's listener
     * callbacks. State 2 is set before the SDK call.
     */
    @Override
    public boolean cache(@Nullable String placement) {
        super.cache(placement);

        setState(2);
        IronSource.loadInterstitial();

        return true;
    }

    /**
     * Returns true only when the ad is cached and the SDK is ready, and in that case moves to
     * state 5 before showing. When it is cached but the SDK is not ready, the state becomes 7 and
     * the result is false. When it is not cached, the state stays as it was and the result is
     * false.
     */
    @Override
    public boolean show(@NonNull String placement) {
        super.show(placement);
        boolean shown = false;

        if (isCached()) {
            if (IronSource.isInterstitialReady()) {
                setState(5);
                IronSource.showInterstitial(placement);

                shown = true;
            } else {
                setState(7);
            }
        }

        return shown;
    }
}
