/*
 * Base for interstitial analytics loggers. It holds the context, the Analytics instance and the
 * interstitial being logged, fixes the ad type name to the interstitial type, and leaves creative
 * info to subclasses.
 */
package com.lorrafen.ads.interstitial;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.AdType;
import com.lorrafen.ads.analytics.BaseAdsLogger;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;

/**
 * Logger for analytic events.
 */
public abstract class InterstitialLogger<T extends Interstitial> extends BaseAdsLogger {

    @NonNull
    protected final Context mContext;

    @NonNull
    protected final Analytics mAnalytics;

    @NonNull
    protected final T mInterstitial;

    /**
     * Logger for events.
     */
    protected InterstitialLogger(@NonNull Context context, @NonNull Analytics analytics, @NonNull T interstitial) {
        mContext = context;
        mAnalytics = analytics;
        mInterstitial = interstitial;
    }

    @Override
    @NonNull
    protected final String getAdTypeName() {
        return AdType.INTERSTITIAL.name;
    }

    /**
     * Get creative info.
     */
    @Nullable
    public abstract Event getCreativeInfo();

}
