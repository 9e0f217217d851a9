/*
 * Two-argument function chosen by kind. Kind 0 passes a SaverScope and an uncast value to
 * SaverKt.a. Any other kind passes an InterstitialAd and an AdCreateError to MolocoSamplesKt.c.
 */
package androidx.compose.runtime.saveable;

public final class SaverInvoker implements kotlin.jvm.functions.Function2 {
    // selects which wrapped call invoke() makes
    public final int kind;
    public SaverInvoker(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // In kind 0 only the first argument is cast, so the second is passed on whatever its type.
        switch (kind) {
            case 0:
            {
                return androidx.compose.runtime.saveable.SaverKt.a(((androidx.compose.runtime.saveable.SaverScope)first), second);
            }
            default:
            {
                return com.moloco.sdk.publisher.MolocoSamplesKt.c(((com.moloco.sdk.publisher.InterstitialAd)first), ((com.moloco.sdk.publisher.MolocoAdError.AdCreateError)second));
            }
        }
    }
}
