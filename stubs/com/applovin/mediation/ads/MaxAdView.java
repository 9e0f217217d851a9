// Stand-in for the AppLovin MAX SDK (ad SDK, not rebuilt): a banner view whose load is won by AppLovin
// at the price floor the app sets as an extra parameter (revenue per impression = floor / 1000) and
// fails with no fill when no floor is set; it tells its listener on the main thread as the SDK does:
// the load, the display once the view is attached, a tap as the ad's click.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    /** The extra parameter that carries the price floor, as the app sets it. */
    private static final String FLOOR_KEY = "jC7Fp";
    private static final int NO_FILL = 204;

    private final String mAdUnitId;
    private final Map<String, String> mExtraParameters = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener mListener;
    private MaxAd mAd;
    private boolean mDestroyed;

    public MaxAdView(String adUnitId, MaxAdViewConfiguration configuration, Context context) {
        super(context);
        mAdUnitId = adUnitId;
        setOnClickListener(v -> {
            if (mListener != null && mAd != null) mListener.onAdClicked(mAd);
        });
    }

    public void setExtraParameter(String key, String value) {
        mExtraParameters.put(key, value);
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    public void stopAutoRefresh() {
    }

    public void loadAd() {
        mHandler.post(() -> {
            if (mDestroyed || mListener == null) return;
            String floor = mExtraParameters.get(FLOOR_KEY);
            if (floor == null) {
                mListener.onAdLoadFailed(mAdUnitId, new Error(NO_FILL));
            } else {
                mAd = new Ad(Double.parseDouble(floor) / 1000, "creative-" + mAdUnitId);
                mListener.onAdLoaded(mAd);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.post(() -> {
            if (!mDestroyed && mListener != null && mAd != null) mListener.onAdDisplayed(mAd);
        });
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }

    private static final class Ad implements MaxAd {
        private final double mRevenue;
        private final String mCreativeId;

        Ad(double revenue, String creativeId) {
            mRevenue = revenue;
            mCreativeId = creativeId;
        }

        @Override
        public double getRevenue() {
            return mRevenue;
        }

        @Override
        public String getNetworkName() {
            return "AppLovin";
        }

        @Override
        public String getCreativeId() {
            return mCreativeId;
        }

        @Override
        public String getRevenuePrecision() {
            return "publisher_defined";
        }
    }

    private static final class Error implements MaxError {
        private final int mCode;

        Error(int code) {
            mCode = code;
        }

        @Override
        public int getCode() {
            return mCode;
        }
    }
}
