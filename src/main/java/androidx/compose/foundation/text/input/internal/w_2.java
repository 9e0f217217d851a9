/*
 * Supplies a value lazily as a Function0. For b == 0 it reads from a
 * CoreTextFieldSemanticsModifierNode, and for any other b it chooses a banner AdSize for the
 * AdViewHolder in c.
 */
package androidx.compose.foundation.text.input.internal;

import com.google.android.gms.ads.AdSize;

import ads.AdViewHolder;

import banner2.BannerContainer;

import display.AdSizeChecker;

public final class w_2 implements kotlin.jvm.functions.Function0 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public w_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.k((CoreTextFieldSemanticsModifierNode) this.c);
            default:
                AdViewHolder adViewHolder = (AdViewHolder) this.c;
                // The container can be null, and the null check below runs before its Context is
                // read.
                BannerContainer bannerContainer = adViewHolder.container;
                // Returns LEADERBOARD only when a container exists and isLargeScreen is true for
                // its Context. A null container or a non-large screen gives BANNER.
                return bannerContainer != null && AdSizeChecker.isLargeScreen(bannerContainer.getContext()) ? AdSize.LEADERBOARD : AdSize.BANNER;
        }
    }
}
