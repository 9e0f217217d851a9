/*
 * Binds a ControlledComposition and a MutableScatterSet so that a one-argument callback can pass
 * each value it receives, uncast, to Recomposer.b along with both captured objects. The field
 * holds the same set object the constructor received, not a copy.
 */
package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

public final class RecomposerInvalidationHandler implements kotlin.jvm.functions.Function1 {

    public final MutableScatterSet mutableScatterSet;

    public final ControlledComposition controlledComposition;
    public RecomposerInvalidationHandler(MutableScatterSet mutableScatterSet, ControlledComposition controlledComposition) {
        this.controlledComposition = controlledComposition;
        this.mutableScatterSet = mutableScatterSet;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(java.lang.Object obj) {
        return androidx.compose.runtime.Recomposer.b(this.controlledComposition, this.mutableScatterSet, obj);
    }
}
