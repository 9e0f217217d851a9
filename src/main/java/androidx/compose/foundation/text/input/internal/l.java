/*
 * Routes its single argument to one of three static calls, chosen by b. It stores no other state.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.View;

import androidx.compose.material.ChipKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.inmobi.media.fg_2;

import java.lang.ref.WeakReference;

public final class l implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke() runs.
    public final int b;

    /**
     * Only the selector is stored here, so each call's input comes entirely from invoke's
     * argument.
     */
    public l(int i) {
        this.b = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return ComposeInputMethodManager_androidKt.a((View) obj);
            case 1:
                return ChipKt.j((SemanticsPropertyReceiver) obj);
            // Every b other than 0 and 1 expects a WeakReference argument.
            default:
                return fg_2.a((WeakReference) obj);
        }
    }
}
