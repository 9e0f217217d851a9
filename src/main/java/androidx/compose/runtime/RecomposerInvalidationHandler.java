package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

public final class RecomposerInvalidationHandler implements u40.l {

    public final MutableScatterSet mutableScatterSet;

    public final ControlledComposition controlledComposition;
    /**
     * The constructor takes the set first, but Recomposer.b receives the composition first. The
     * argument is passed on without a cast.
     */
    public RecomposerInvalidationHandler(MutableScatterSet mutableScatterSet, ControlledComposition controlledComposition) {
        this.controlledComposition = controlledComposition;
        this.mutableScatterSet = mutableScatterSet;
    }

    @Override // u40.l
    public final Object invoke(java.lang.Object obj) {
        return androidx.compose.runtime.Recomposer.b(this.controlledComposition, this.mutableScatterSet, obj);
    }
}
