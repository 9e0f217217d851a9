package androidx.compose.ui.text;

public final class k implements u40.l {
    /**
     * The value is cast to ParagraphInfo; other types throw ClassCastException.
     */
    @Override
    public final Object invoke(Object value) {
        return MultiParagraphKt.a((ParagraphInfo) value);
    }
}
