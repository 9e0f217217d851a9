/*
 * Casts the value to paragraph info and returns a static helper's result.
 */
package androidx.compose.ui.text;

public final class k implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object value) {
        return MultiParagraphKt.a((ParagraphInfo) value);
    }
}
