/*
 * Adapts AndroidLegacyPlatformTextInputServiceAdapter$startInput$2$1$1.c to Function1 by casting
 * the argument to Long.
 */
package androidx.compose.foundation.text.input.internal;

public final class b_2 implements kotlin.jvm.functions.Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AndroidLegacyPlatformTextInputServiceAdapter$startInput$2$1$1.c((Long) obj);
    }
}
