package com.lorrafen.ads.nativead;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

/**
 * enableNative and disableNative may be called from any thread. Loading and view retrieval must
 * run on the main thread.
 */
public interface NativeController {

    /**
     * Enables native ads. If at any phase ads were disabled, you can always enable them back.
     */
    @AnyThread
    void enableNative();

    /**
     * Disables native ads.
     */
    @AnyThread
    void disableNative();

    /**
     * Loads a native ad.
     *
     * @param nativeType Native type to show.
     * @param placement Placement to show.
     * @param nativeLoadListener Load ad callback.
     * @see NativeType
     */
    @MainThread
    void loadNative(@NonNull NativeType nativeType, @NonNull String placement, @NonNull NativeLoadListener nativeLoadListener);

    /**
     * Get native ad view.
     *
     * @param nativeType Native type to show.
     * @param placement Placement to show.
     * @return Total ad view.
     */
    @MainThread
    @Nullable
    View getNativeAdView(@NonNull NativeType nativeType, @NonNull String placement);

}
