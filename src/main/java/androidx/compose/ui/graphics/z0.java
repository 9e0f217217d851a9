/*
 * Returns the declaration-order ordinal of the platform destination-out blend mode.
 */
package androidx.compose.ui.graphics;

public final class z0 {
    public static int a() {
        return android.graphics.BlendMode.DST_OUT.ordinal();
    }
}
