/*
 * Maps the two banner positions to a lowercase name and Gravity flags that centre the banner
 * horizontally at the top or bottom.
 */
package com.lorrafen.ads.banner;

import android.view.Gravity;

public enum BannerPosition {
    TOP("top", Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    BOTTOM("bottom", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    private final int mPosition;
    private final String mName;

    BannerPosition(String name, int position) {
        mPosition = position;
        mName = name;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getName() {
        return mName;
    }

    /**
     * Matching is exact and case-sensitive, so a null or unknown name such as "Top" falls back to
     * BOTTOM.
     */
    public static BannerPosition fromString(String name) {
        for (BannerPosition position : values()) {
            if (position.mName.equals(name)) {
                return position;
            }
        }
        return BOTTOM;
    }
}
