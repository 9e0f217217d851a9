/*
 * Mirrors the sibling helper class but asks for the cursor after offset and sets the SATURATION
 * blend mode; setBlendMode needs API 29.
 */
package androidx.compose.ui.text.android.selection;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.text.TextPaint;

public final class b_2 {
    // cursor option 0 is Paint.CURSOR_AFTER
    public static int a(TextPaint paint, CharSequence text, int contextEnd, int offset) {
        // Here false fixes the direction as left-to-right, and the context spans text from 0 up to
        // contextEnd.
        return paint.getTextRunCursor(text, 0, contextEnd, false, offset, 0);
    }

    public static void b(Paint paint) {
        BlendMode blendMode = BlendMode.SATURATION;
        paint.setBlendMode(blendMode);
    }
}
