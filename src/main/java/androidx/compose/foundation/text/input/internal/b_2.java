package androidx.compose.foundation.text.input.internal;

public final class b_2 implements u40.l {
    @Override // u40.l
    public final Object invoke(Object obj) {
        // The argument must be a Long or null; anything else throws ClassCastException.
        return AndroidLegacyPlatformTextInputServiceAdapter$startInput$2$1$1.c((Long) obj);
    }
}
