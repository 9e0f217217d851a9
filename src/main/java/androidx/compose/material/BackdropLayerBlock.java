/*
 * Adapts a captured State and float offset into a one-argument Kotlin function. invoke casts its
 * argument to GraphicsLayerScope and returns whatever BackdropScaffoldKt.k gives for offset, state
 * and that scope.
 */
package androidx.compose.material;

import androidx.compose.runtime.State;

public final class BackdropLayerBlock implements kotlin.jvm.functions.Function1 {

    public final State state;

    public final float offset;
    public BackdropLayerBlock(State state, float offset) {
        this.offset = offset;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        State state = this.state;
        float offset = this.offset;
        // An argument that is not a GraphicsLayerScope throws ClassCastException here, before the
        // static call runs.
        androidx.compose.ui.graphics.GraphicsLayerScope graphicsLayerScope = (androidx.compose.ui.graphics.GraphicsLayerScope) obj;
        return androidx.compose.material.BackdropScaffoldKt.k(offset, state, graphicsLayerScope);
    }
}
