/*
 * Type zero asks a ScrollState helper about the held state. Any other type passes the held object
 * to i on its own i_2 class.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

public final class ScrollStateOrAdRenderSupplier implements Function0 {
    public final Object target;
    public final int type;

    public ScrollStateOrAdRenderSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        if (i == 0) {
            return ScrollState.c((ScrollState) this.target);
        }
        // A non-zero type needs the target to be an i_2; otherwise the cast throws.
        return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.i_2.i((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.i_2) this.target);
    }
}
