// Stand-in for the MoPub SDK (ad SDK, not rebuilt): native ad requests of one ad unit. Each
// request answers on the main thread with a MoPub marketplace ad for the first registered renderer
// that supports it, or a failure when there is none.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mAdUnitId;
    private final List<MoPubAdRenderer> mRenderers = new ArrayList<>();
    private MoPubNativeNetworkListener mListener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        mContext = context;
        mAdUnitId = adUnitId;
        mListener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        mRenderers.add(renderer);
    }

    public void makeRequest() {
        makeRequest(null);
    }

    public void makeRequest(RequestParameters requestParameters) {
        mHandler.post(() -> {
            if (mListener == null) {
                return;
            }
            if (TextUtils.isEmpty(mAdUnitId)) {
                mListener.onNativeFail(NativeErrorCode.UNSPECIFIED);
                return;
            }
            final BaseNativeAd ad = new StaticNativeAd("Sponsored", mAdUnitId, "Open");
            for (MoPubAdRenderer renderer : mRenderers) {
                if (renderer.supports(ad)) {
                    mListener.onNativeLoad(new NativeAd(mContext, mAdUnitId, renderer, ad));
                    return;
                }
            }
            mListener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
        });
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }
}
