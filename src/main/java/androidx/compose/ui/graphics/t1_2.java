/*
 * Sets a fixed JSON-like metadata string on the ad data builder and returns the builder.
 */
package androidx.compose.ui.graphics;

import android.adservices.common.AdData;

public final class t1_2 {
    public static AdData.Builder a(AdData.Builder builder) {
        return builder.setMetadata("{'isRealAd': false}");
    }
}
