/*
 * Stateless one-argument function that casts its argument to a Map and returns
 * SaveableStateHolderImpl.a applied to it. An argument that is not a Map throws
 * ClassCastException.
 */
package androidx.compose.runtime.saveable;

public final class SaveableStateHolderMapper implements kotlin.jvm.functions.Function1 {
    public SaveableStateHolderMapper() {
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return androidx.compose.runtime.saveable.SaveableStateHolderImpl.a(((java.util.Map)obj));
    }
}
