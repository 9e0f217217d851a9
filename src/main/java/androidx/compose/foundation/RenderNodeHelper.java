/*
 * Sizes a RenderNode by fixing its top-left corner at the origin, so the right edge equals the
 * width and the bottom edge equals the height.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;

public final class RenderNodeHelper {
	public static void setSize(RenderNode renderNode, int width, int height) {
		renderNode.setPosition(0, 0, width, height);
	}
}
