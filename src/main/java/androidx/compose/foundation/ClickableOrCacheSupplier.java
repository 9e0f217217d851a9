/*
 * For type zero, returns what a static helper yields for the held AbstractClickableNode. For any
 * other type, passes the held object, cast to Context, to q.a.
 */
package androidx.compose.foundation;

import android.content.Context;

import com.inmobi.media.q;

import kotlin.jvm.functions.Function0;

public final class ClickableOrCacheSupplier implements Function0 {
    public final int type;
    public final Object target;

    public ClickableOrCacheSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        if (i == 0) {
            return AbstractClickableNode.a((AbstractClickableNode) this.target);
        }
        // A target that is not a Context makes this cast throw ClassCastException.
        return q.a((Context) this.target);
    }
}
