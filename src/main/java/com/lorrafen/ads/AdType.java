package com.lorrafen.ads;

import androidx.annotation.NonNull;

/**
 * Types of supported ads.
 */
public enum AdType {

    /**
     * Banner.
     */
    BANNER("banner"),

    /**
     * Interstitial.
     */
    INTERSTITIAL("interstitial"),

    /**
     * Rewarded video.
     */
    REWARDED("rewarded", "rewarded_video"),

    /**
     * Native.
     */
    NATIVE("native"),

    /**
     * No Ad.
     */
    NO_AD("no"),

    /**
     * Mediator block of a banner load cycle.
     */
    MEDIATOR("mediator"),

    /**
     * Post-bid block of a banner load cycle.
     */
    POSTBID("postbid");

    /**
     * Differs from name only for REWARDED, where it is "rewarded_video".
     */
    @NonNull
    public final String facebookName;
    @NonNull
    public final String name;

    /**
     * Uses the same string for both name and facebookName.
     */
    AdType(@NonNull String name) {
        this(name, name);
    }

    AdType(@NonNull String name, @NonNull String facebookName) {
        this.facebookName = facebookName;
        this.name = name;
    }
}
