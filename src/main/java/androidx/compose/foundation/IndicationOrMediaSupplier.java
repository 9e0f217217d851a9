/*
 * Supplier chosen by type. Zero returns an indication helper's value. One builds a media object
 * from service-locator values. Any other type returns xi_2.y().
 */
package androidx.compose.foundation;

import com.inmobi.media.xi_2;
import com.moloco.sdk.internal.services.h0_2;
import com.moloco.sdk.service_locator.r;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.l;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.m;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.q;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class IndicationOrMediaSupplier implements Function0 {
    public final int type;

    public IndicationOrMediaSupplier(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        if (i == 0) {
            return IndicationKt.a();
        }
        if (i != 1) {
            return xi_2.y();
        }
        Lazy lazy;
        // r.e is stored in lazy here and read again below, so both the h_2 helper and l take their
        // h0_2 from the same Lazy.
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.h_2 mediaHelper = new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.h_2(com.moloco.sdk.service_locator.x_2.a(),
                (h0_2) (lazy = r.e).getValue(), com.moloco.sdk.service_locator.h_2.b(),
                com.moloco.sdk.service_locator.g0_2.a());
        // The result gets the x_2 value again; an l built from the same inputs as the helper
        // without x_2; the helper itself; and an m wrapping b_2.a(null). Every call builds new
        // objects.
        return new q(com.moloco.sdk.service_locator.x_2.a(),
                new l((h0_2) lazy.getValue(), com.moloco.sdk.service_locator.h_2.b(),
                com.moloco.sdk.service_locator.g0_2.a()), mediaHelper,
                new m(com.moloco.sdk.internal.android_context.b_2.a(null)));
    }
}
