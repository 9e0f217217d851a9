/*
 * A float formula, a string join and a message hand-off to a chain of calls, plus a listener
 * callback.
 */
package androidx.compose.ui.graphics;

import com.google.android.gms.measurement.internal.zzic;

public final class v1_2 implements hx.o.a_2 {
    /**
     * Computes (total - value * factor) * scale. For example, 2, 3, 10, 0.5 gives (10 - 6) * 0.5 =
     * 2.
     */
    public static float a(float value, float factor, float total, float scale) {
        return (total - (value * factor)) * scale;
    }

    /**
     * For example, 5, "a", "b" gives "ab5".
     */
    public static String b(int number, String first, String second) {
        return first + second + number;
    }

    public static void c(zzic measurement, String message) {
        measurement.zzaW().zzb().zza(message);
    }

    @Override
    public void invoke(Object listener) {
        // Only checks the listener for null.
        ((mx.b_2) listener).getClass();
    }
}
