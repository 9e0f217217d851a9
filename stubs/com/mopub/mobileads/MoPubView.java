// Stand-in for the MoPub SDK (ad SDK, not rebuilt): a banner view. loadAd answers on the main
// thread as the SDK does: loaded with a MoPub marketplace ad, or failed without an ad unit.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.mopub.network.AdResponse;

public class MoPubView extends FrameLayout {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BannerAdListener mListener;
    private String mAdUnitId;
    private String mKeywords;
    private AdResponse mAdResponse;
    private boolean mAutorefresh = true;

    public MoPubView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (mListener != null && mAdResponse != null) {
                mListener.onBannerClicked(this);
            }
        });
    }

    public MoPubView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (mListener != null && mAdResponse != null) {
                mListener.onBannerClicked(this);
            }
        });
    }

    /** The loaded ad's size in dp: a standard 320x50 banner, 0 before an ad has loaded. */
    public int getAdHeight() {
        return mAdResponse != null ? 50 : 0;
    }

    public int getAdWidth() {
        return mAdResponse != null ? 320 : 0;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    public String getKeywords() {
        return mKeywords;
    }

    /**
     * Only stored: no refresh timer runs here, while the real view reloads the banner on a
     * server-set interval when autorefresh is on.
     */
    public void setAutorefreshEnabled(boolean enabled) {
        mAutorefresh = enabled;
    }

    public boolean getAutorefreshEnabled() {
        return mAutorefresh;
    }

    public void setActivity(Activity activity) {
    }

    /**
     * No network request is made, so an empty ad unit is the only way to fail; the real view can
     * also fail with no fill or network errors.
     */
    public void loadAd() {
        final String adUnitId = mAdUnitId;
        mHandler.post(() -> {
            if (mListener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                mListener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
            } else {
                setAdResponse(new AdResponse("com.mopub.mobileads.HtmlBanner"));
                mListener.onBannerLoaded(this);
            }
        });
    }

    void setAdResponse(AdResponse adResponse) {
        mAdResponse = adResponse;
    }

    public AdResponse getAdResponse() {
        return mAdResponse;
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mAdResponse = null;
        mListener = null;
    }
}
