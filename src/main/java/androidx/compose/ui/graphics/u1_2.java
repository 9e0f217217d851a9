/*
 * Returns an ad tech identifier built from a fixed domain string.
 */
package androidx.compose.ui.graphics;

import android.adservices.common.AdTechIdentifier;

public final class u1_2 {
    public static AdTechIdentifier a() {
        return AdTechIdentifier.fromString("facebook.com");
    }
}
