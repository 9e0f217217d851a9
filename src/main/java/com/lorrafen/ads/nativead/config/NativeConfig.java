package com.lorrafen.ads.nativead.config;

import androidx.annotation.NonNull;

import com.lorrafen.ads.config.AdConfig;

public interface NativeConfig extends AdConfig, BaseNativeConfig {

    /**
     * The result is disabled and getAdUnit returns null.
     */
    @NonNull
    static NativeConfig empty() {
        return new NativeConfigImpl.Builder()
                .setEnabled(false)
                .build();
    }

    /**
     * Get current ad unit (placement id).
     *
     * @return Ad unit (placement id).
     */
    String getAdUnit();

}
