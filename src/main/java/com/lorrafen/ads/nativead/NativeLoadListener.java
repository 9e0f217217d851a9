package com.lorrafen.ads.nativead;

import androidx.annotation.NonNull;
import android.view.View;

/**
 * Primary callback interface for going from loading an ad to showing an ad.
 */
public interface NativeLoadListener {
    /**
     * Called when the ad request has succeeded.
     */
    void onNativeLoad(@NonNull View total);

    /**
     * Called when the ad request has failed.
     */
    void onNativeLoadFailed();
}
