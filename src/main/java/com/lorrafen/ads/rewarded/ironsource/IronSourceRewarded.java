/*
 * Represents a single rewarded ad whose loading is left entirely to the IronSource SDK, so this
 * class only moves the state kept by the base class. cache sets state 2 when the base class allows
 * caching. show checks SDK availability before calling showRewardedVideo with the placement, and
 * records state 7 when nothing is available.
 */
package com.lorrafen.ads.rewarded.ironsource;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.ads.rewarded.Rewarded;
import com.ironsource.mediationsdk.IronSource;

final class IronSourceRewarded extends Rewarded {

    @NonNull
    private IronSourceRewardedLogger mLogger;

    IronSourceRewarded(@NonNull Context context, int adType) {
        super(adType);

        mLogger = new IronSourceRewardedLogger(context, this);
        setState(1);
    }

    @Override
    @NonNull
    protected IronSourceRewardedLogger getLogger() {
        return mLogger;
    }

    @Override
    public boolean cache() {
        super.cache();

        if (canCache()) {
            // Caching itself is done by IronSource, so only the state is updated here.
            setState(2);
            return true;
        }
        return false;
    }

    @Override
    public boolean show(@NonNull String placement) {
        super.show(placement);

        // When the item is not cached, nothing is shown, the state is left as it was and false is
        // returned.
        if (isCached()) {
            if (IronSource.isRewardedVideoAvailable()) {
                setState(5);
                IronSource.showRewardedVideo(placement);
                return true;
            } else {
                setState(7);
            }
        }

        return false;
    }
}
