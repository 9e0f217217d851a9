/*
 * A fullscreen ad adapter that never delivers an ad. load logs a failure and reports
 * FULLSCREEN_LOAD_ERROR to the load listener, and show reports FULLSCREEN_SHOW_ERROR to the
 * interaction listener. checkAndInitializeSdk returns false, getLifecycleListener returns null,
 * and the ad network id written in each log entry is an empty string.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.LifecycleListener;
import com.mopub.common.logging.MoPubLog;

public class EasyAdFullscreenAdapter extends BaseAd {
    static private final String LOG_TAG = "EasyAdFullscreenAdapter";

    @Nullable
    private Context context;

    @Override
    protected void load(@NonNull Context context, @NonNull AdData adData) {
        MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_FAILED, LOG_TAG, "can't work in release");

        // Either listener may be unset, so each report is guarded by a null check.
        if (mLoadListener != null)
            mLoadListener.onAdLoadFailed(MoPubErrorCode.FULLSCREEN_LOAD_ERROR);
    }

    @Override
    protected void show() {
        MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.CUSTOM, LOG_TAG, "show error: no ad");

        if (mInteractionListener != null) {
            mInteractionListener.onAdFailed(MoPubErrorCode.FULLSCREEN_SHOW_ERROR);
        }
    }

    @Override
    protected void onInvalidate() {
        context = null;
    }

    @NonNull
    @Override
    protected String getAdNetworkId() {
        return "";
    }

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity launcherActivity, @NonNull AdData adData) {
        return false;
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }


}
