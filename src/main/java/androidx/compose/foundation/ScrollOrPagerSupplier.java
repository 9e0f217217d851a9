/*
 * On type zero, asks a ScrollNode helper about the held parent. Otherwise it passes the parent, as
 * a PagerState, to a lazy-pager helper.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.pager.LazyLayoutPagerKt;
import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class ScrollOrPagerSupplier implements Function0 {
	public final Object parent;
	public final int type;

	@Override // kotlin.jvm.functions.Function0
	public final Object invoke() {
		int i = this.type;
		if (i == 0) {
			return ScrollNode.b((ScrollNode) this.parent);
		}
		return LazyLayoutPagerKt.a((PagerState) this.parent);
	}

	/**
	 * Every non-zero type takes the pager branch.
	 */
	public ScrollOrPagerSupplier(Object obj, int type) {
		this.type = type;
		this.parent = obj;
	}
}
