/*
 * Stateless placement callback that passes each placement scope to a static image-layout helper
 * and returns its result.
 */
package androidx.compose.foundation;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class ImagePlacementFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ImageKt$Image$1$1.a((Placeable.PlacementScope) obj);
    }
}
