/*
 * Stateless two-argument function that casts its arguments to a SaverScope and a
 * SaveableStateHolderImpl, in that order, and returns SaveableStateHolderImpl.d of them.
 */
package androidx.compose.runtime.saveable;

public final class SaveableStateHolderCombiner implements kotlin.jvm.functions.Function2 {
    public SaveableStateHolderCombiner() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        return androidx.compose.runtime.saveable.SaveableStateHolderImpl.d(((androidx.compose.runtime.saveable.SaverScope)first), ((androidx.compose.runtime.saveable.SaveableStateHolderImpl)second));
    }
}
