/*
 * Holds two one-argument functions chosen by the mode field. Mode 0 passes the value to a static
 * helper. Any other mode casts it to a consent status and hands it to a fragment class.
 */
package androidx.compose.ui.text;

import com.lorrafen.ads.fragmentation.AmazonFragment;

import consent2.ConsentStatus;

public final class a0_2 implements kotlin.jvm.functions.Function1 {
    // Selects which of the merged functions this instance runs.
    public final int b;

    public a0_2(int mode) {
        this.b = mode;
    }

    @Override
    public final Object invoke(Object value) {
        // Any mode other than 0, negative ones included, takes the default branch.
        switch (this.b) {
            case 0:
                return SaversKt.w(value);
            default:
                return AmazonFragment.applyConsentStatus((ConsentStatus) value);
        }
    }
}
