/*
 * Type zero delegates to a ScrollState helper. Any other type treats the target as an n and passes
 * k.v four values: an h1_2 built from the owner's fields, owner.f, w1.a_2.a and Boolean.FALSE.
 */
package androidx.compose.foundation;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n;

import i50.h1_2;
import i50.k;
import i50.w1;

import kotlin.jvm.functions.Function0;

public final class ScrollOrConnectionSupplier implements Function0 {
    public final int type;
    public final Object target;

    public ScrollOrConnectionSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        if (i == 0) {
            return ScrollState.a((ScrollState) this.target);
        }
        n owner = (n) this.target;
        // A new h1_2 and j(3, null) are created on each call, so repeated calls never share them.
        return k.v(new h1_2(owner.i, owner.g.j, new j(3, null)), owner.f, w1.a_2.a, Boolean.FALSE);
    }
}
