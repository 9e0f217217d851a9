/*
 * Stateless one-argument function that passes its argument, uncast, to SaverKt.b and returns
 * whatever that call returns.
 */
package androidx.compose.runtime.saveable;

public final class SaverValueMapper implements kotlin.jvm.functions.Function1 {
    public SaverValueMapper() {
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return androidx.compose.runtime.saveable.SaverKt.b(obj);
    }
}
