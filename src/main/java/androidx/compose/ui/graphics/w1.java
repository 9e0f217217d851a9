/*
 * Creates a render effect offset by zero on both axes. The other method has an empty body.
 */
package androidx.compose.ui.graphics;

public final class w1 {
    public static android.graphics.RenderEffect a() {
        return android.graphics.RenderEffect.createOffsetEffect(0.0f, 0.0f);
    }

    public static void b() {
    }
}
