/*
 * Adapts TextFieldKeyEventHandler.a to Function1, casting the argument to
 * SelectionMovementDeletionContext.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;

public final class s3_2 implements kotlin.jvm.functions.Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return TextFieldKeyEventHandler.a((SelectionMovementDeletionContext) obj);
    }
}
