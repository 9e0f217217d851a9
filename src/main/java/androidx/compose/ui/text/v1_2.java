/*
 * Implements TextInclusionStrategy by handing both rectangles straight to
 * TextInclusionStrategy.Companion.a, with no logic of its own.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.geometry.Rect;

public final class v1_2 implements TextInclusionStrategy {
    @Override
    public final boolean isIncluded(Rect characterBoundingBox, Rect area) {
        return TextInclusionStrategy.Companion.a(characterBoundingBox, area);
    }
}
