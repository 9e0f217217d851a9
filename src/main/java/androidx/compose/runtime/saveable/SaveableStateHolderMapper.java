package androidx.compose.runtime.saveable;

/**
 * Holds no state. The argument must be a Map, or a ClassCastException is thrown.
 */
public final class SaveableStateHolderMapper implements u40.l {
    public SaveableStateHolderMapper() {
    }

    @Override // u40.l
    public final Object invoke(Object obj) {
        return androidx.compose.runtime.saveable.SaveableStateHolderImpl.a(((java.util.Map)obj));
    }
}
