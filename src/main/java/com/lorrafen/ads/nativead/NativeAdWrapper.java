/*
 * Holds one native ad slot keyed by placement and NativeType. It either wraps an already loaded
 * NativeAd or stands for a pending request that has no ad yet but carries the NativeLoadListener
 * to notify. The pending flag is fixed by the constructor used, so a later setNativeAd call does
 * not clear it.
 */
package com.lorrafen.ads.nativead;

import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.mopub.nativeads.NativeAd;

public class NativeAdWrapper {
    private NativeAd nativeAd;
    private String placement;
    @Nullable
    private NativeType nativeType;
    @Nullable private NativeLoadListener nativeLoadListener;

    private final boolean isPending;

    /**
     * Leaves placement and type null, so all wrappers made this way compare equal to each other.
     */
    NativeAdWrapper(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        isPending = false;
    }

    NativeAdWrapper(NativeAd nativeAd, String placement, @Nullable NativeType nativeType) {
        this.nativeAd = nativeAd;
        this.placement = placement;
        this.nativeType = nativeType;
        isPending = false;
    }

    NativeAdWrapper(String placement, @Nullable NativeType nativeType, @Nullable NativeLoadListener nativeLoadListener) {
        this.placement = placement;
        this.nativeType = nativeType;
        this.nativeLoadListener = nativeLoadListener;
        isPending = true;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Nullable
    public NativeType getNativeType() {
        return nativeType;
    }

    public void setNativeType(@Nullable NativeType nativeType) {
        this.nativeType = nativeType;
    }

    @Nullable
    public NativeLoadListener getNativeLoadListener() {
        return nativeLoadListener;
    }

    public void setNativeLoadListener(@Nullable NativeLoadListener nativeLoadListener) {
        this.nativeLoadListener = nativeLoadListener;
    }

    public boolean isPending() {
        return isPending;
    }

    /**
     * Equality ignores the ad and the listener. A pending request and a loaded ad for the same
     * placement and type are equal, so either one can be found by looking up the other in a hashed
     * collection.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NativeAdWrapper wrapper = (NativeAdWrapper) o;
        return ObjectsCompat.equals(placement, wrapper.placement) && nativeType == wrapper.nativeType;
    }

    /**
     * Stays in step with equals. Changing placement or type through the setters while the wrapper
     * sits in a hashed collection leaves it filed under its old hash.
     */
    @Override public int hashCode() {
        return ObjectsCompat.hash(placement, nativeType);
    }
}
