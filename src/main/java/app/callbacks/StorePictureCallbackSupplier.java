/*
 * Function0 that, by kind, returns Fj.r of the target or c_2.a of the prefix "Callback -
 * onStorePicture: " and a String target.
 */
package app.callbacks;

import com.inmobi.media.Fj;

import kotlin.jvm.functions.Function0;

public final class StorePictureCallbackSupplier implements Function0 {
    public final int kind;
    public final Object target;
    public StorePictureCallbackSupplier(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override public final Object invoke() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: return Fj.r((Fj) target);
            // Any nonzero kind needs a String target, or the cast throws.
            default: return androidx.browser.trusted.c_2.a("Callback - onStorePicture: ", (String) target);
        }
    }
}
