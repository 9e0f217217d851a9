/*
 * Two static helpers over the platform paint API: a asks a TextPaint for a cursor position near
 * offset, and b sets the COLOR blend mode on a Paint, which needs API 29.
 */
package androidx.compose.ui.text.android.selection;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.text.TextPaint;

public final class a_2 {
    // cursor option 2 is Paint.CURSOR_BEFORE
    public static int a(TextPaint paint, CharSequence text, int contextEnd, int offset) {
        // The context always starts at 0, and false lays the run out left-to-right, so contextEnd
        // must not exceed text.length().
        return paint.getTextRunCursor(text, 0, contextEnd, false, offset, 2);
    }

    public static void b(Paint paint) {
        BlendMode blendMode = BlendMode.COLOR;
        paint.setBlendMode(blendMode);
    }
}
