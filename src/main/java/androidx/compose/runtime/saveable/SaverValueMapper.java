package androidx.compose.runtime.saveable;

/**
 * Holds no state. The argument goes to SaverKt.b without a cast.
 */
public final class SaverValueMapper implements u40.l {
    public SaverValueMapper() {
    }

    @Override // u40.l
    public final Object invoke(Object obj) {
        return androidx.compose.runtime.saveable.SaverKt.b(obj);
    }
}
