/*
 * Placement callback that passes the stored scroll offset, placeable and cross-axis offset, with
 * the placement scope, to a ScrollNode helper.
 */
package androidx.compose.foundation;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class ScrollPlacementFunction implements Function1 {
	public final int crossAxisOffset;

	public final Placeable placeable;
	public final int scrollOffset;

	@Override // kotlin.jvm.functions.Function1
	public final Object invoke(Object obj) {
		return ScrollNode.c(scrollOffset, placeable, this.crossAxisOffset, (Placeable.PlacementScope) obj);
	}

	/**
	 * scrollY is stored as scrollOffset and scrollX as crossAxisOffset; the helper gets them in
	 * that order, around placeable.
	 */
	public ScrollPlacementFunction(int scrollY, int scrollX, Placeable placeable) {
		this.placeable = placeable;
		this.scrollOffset = scrollY;
		this.crossAxisOffset = scrollX;
	}
}
