/*
 * Base for analytics loggers tied to one rewarded ad. It keeps the context, the analytics sink and
 * the ad for subclasses, and fixes the ad-type name reported to the shared logger. Subclasses
 * define the finished event and the creative info, which may be null.
 */
package com.lorrafen.ads.rewarded;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.AdType;
import com.lorrafen.ads.analytics.BaseAdsLogger;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;

public abstract class RewardedLogger<T extends Rewarded> extends BaseAdsLogger {

    @NonNull
    protected final Context mContext;
    @NonNull
    protected final Analytics mAnalytics;
    @NonNull
    protected final T mRewarded;

    protected RewardedLogger(@NonNull Context context,
                             @NonNull Analytics analytics,
                             @NonNull T rewarded) {

        mContext = context;
        mAnalytics = analytics;
        mRewarded = rewarded;
    }

    @NonNull
    @Override
    protected final String getAdTypeName() {
        // The same name for every subclass, taken from the rewarded ad type.
        return AdType.REWARDED.name;
    }

    public abstract void logFinished();

    @Nullable
    public abstract Event getCreativeInfo();
}
