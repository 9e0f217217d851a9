package androidx.compose.foundation.text.input.internal;

public final class f implements u40.l {
    @Override // u40.l
    public final Object invoke(Object obj) {
        // The argument must be a Long or null; anything else throws ClassCastException.
        return AndroidTextInputSession_androidKt$platformSpecificTextInputSession$3$2$1.c((Long) obj);
    }
}
