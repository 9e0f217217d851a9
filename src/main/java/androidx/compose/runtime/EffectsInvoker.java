/*
 * Binds a content function and an int key, then acts as a two-argument function. It casts its
 * arguments to a Composer and an Integer and hands all four values to EffectsKt.a.
 */
package androidx.compose.runtime;

public final class EffectsInvoker implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 content;
    public final int key;
    public EffectsInvoker(int key, kotlin.jvm.functions.Function2 content) {
        this.content = content;
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) first;
        // A null second argument throws NullPointerException during unboxing.
        int intValue = (java.lang.Integer) second;
        return androidx.compose.runtime.EffectsKt.a(this.content, this.key, composer, intValue);
    }
}
