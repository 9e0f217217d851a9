// Stand-in for the MoPub SDK (ad SDK, not rebuilt): one loaded native ad. As the SDK does, it
// reports an impression once its prepared view is on screen and a click when the view is tapped.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;

import com.mopub.network.ImpressionData;

public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final Context mContext;
    private final String mAdUnitId;
    private final MoPubAdRenderer mRenderer;
    private final BaseNativeAd mBaseNativeAd;
    private MoPubNativeEventListener mListener;
    private boolean mImpressionRecorded;
    private boolean mDestroyed;

    public NativeAd(Context context, String adUnitId, MoPubAdRenderer renderer, BaseNativeAd baseNativeAd) {
        mContext = context;
        mAdUnitId = adUnitId;
        mRenderer = renderer;
        mBaseNativeAd = baseNativeAd;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return mRenderer;
    }

    public BaseNativeAd getBaseNativeAd() {
        return mBaseNativeAd;
    }

    public ImpressionData getImpressionData() {
        return null;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        mListener = listener;
    }

    public void prepare(View view) {
        view.setOnClickListener(v -> {
            if (!mDestroyed && mListener != null) {
                mListener.onClick(v);
            }
        });
        // Records the impression as soon as the view is attached, unlike the SDK, which waits
        // until enough of the view has been visible for a set time.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!mDestroyed && !mImpressionRecorded && mListener != null) {
                    mImpressionRecorded = true;
                    mListener.onImpression(v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
