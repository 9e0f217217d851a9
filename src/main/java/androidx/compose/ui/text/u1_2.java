package androidx.compose.ui.text;

import u40.a_2;

public final class u1_2 implements a_2 {
    /**
     * Each invoke calls SpanStyleKt.a() again; nothing is cached here.
     */
    @Override
    public final Object invoke() {
        return SpanStyleKt.a();
    }
}
