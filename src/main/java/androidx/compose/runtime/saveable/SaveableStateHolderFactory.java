/*
 * Zero-argument function with no target. Kind 0 returns SaveableStateHolderKt.a() and any other
 * kind returns Moloco.d(), so only the constructor's kind decides where the result comes from.
 */
package androidx.compose.runtime.saveable;

public final class SaveableStateHolderFactory implements kotlin.jvm.functions.Function0 {
    // selects which wrapped call invoke() makes
    public final int kind;
    public SaveableStateHolderFactory(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
            {
                return androidx.compose.runtime.saveable.SaveableStateHolderKt.a();
            }
            default:
            {
                return com.moloco.sdk.publisher.Moloco.d();
            }
        }
    }
}
