// Stand-in for the InMobi ads SDK (ad SDK, not rebuilt): a banner view that fills each load,
// telling its listener on the main thread as the SDK does; a tap on it is the ad's click.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Collections;

public class InMobiBanner extends FrameLayout {

    public enum AnimationType { ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA, ROTATE_VERTICAL_AXIS }

    private final long mPlacementId;
    private BannerAdEventListener mListener;
    private boolean mDestroyed;
    private int mWidthDp;
    private int mHeightDp;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        mPlacementId = placementId;
        setOnClickListener(v -> {
            if (mListener != null) mListener.onAdClicked(this, Collections.emptyMap());
        });
    }

    public void setAnimationType(AnimationType type) {
    }

    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setBannerSize(int widthDp, int heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }

    public void setListener(BannerAdEventListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDestroyed || mListener == null) return;
            if (mWidthDp <= 0 || mHeightDp <= 0) {
                mListener.onAdLoadFailed(this, new InMobiAdRequestStatus("Banner size not set"));
            } else {
                mListener.onAdLoadSucceeded(this, new AdMetaInfo("creative-" + mPlacementId));
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
