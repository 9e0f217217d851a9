/*
 * Casts the value to an annotated string annotation and returns the static helper's result.
 */
package androidx.compose.ui.text;

public final class e_2 implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object value) {
        return AnnotatedStringKt.e((AnnotatedString.Annotation) value);
    }
}
