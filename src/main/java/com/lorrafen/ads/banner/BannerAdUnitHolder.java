/*
 * Keeps an ordered list of non-empty banner ad unit IDs and a current index into it. Callers set
 * the list, read the current unit, and advance to the next one in a loop.
 */
package com.lorrafen.ads.banner;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class BannerAdUnitHolder {
    private List<String> mAdUnits;
    private int mIndex;

    BannerAdUnitHolder() {
        mAdUnits = new ArrayList<>();
        mIndex = 0;
    }

    public boolean hasAdUnits() {
        return mAdUnits.size() > 0;
    }

    public void setAdUnits(String... adUnits) {
        mAdUnits.clear();
        for (String adUnit : adUnits) {
            if (!TextUtils.isEmpty(adUnit)) {
                mAdUnits.add(adUnit);
            }
        }
        // The index survives a new list while it is still in range; otherwise it restarts at the
        // first unit.
        if (mIndex >= mAdUnits.size()) {
            resetIndex();
        }
    }

    public void resetIndex() {
        mIndex = 0;
    }

    public void switchAdUnit() {
        if (mAdUnits.size() <= 1) {
            return;
        }
        // Wraps around: with three units the index goes 0, 1, 2, then back to 0, while with one or
        // none it stays put.
        if (mAdUnits.size() > mIndex + 1) {
            mIndex++;
        } else {
            mIndex = 0;
        }
    }

    @Nullable
    public String getAdUnit() {
        if (mIndex >= mAdUnits.size()) {
            return null;
        }
        return mAdUnits.get(mIndex);
    }
}
