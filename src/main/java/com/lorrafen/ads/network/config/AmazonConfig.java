/*
 * Read-only Amazon ad settings (an enabled flag, an app key and two slot ids), with empty() giving
 * a config built from defaults.
 */
package com.lorrafen.ads.network.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AmazonConfig {
    boolean isEnabled();

    @Nullable
    String getAppKey();

    @Nullable
    String getBannerSlotUuid();

    @Nullable
    String getInterstitialSlotUuid();

    @NonNull
    static AmazonConfig empty() {
        return new AmazonConfigImpl.Builder().build();
    }
}
