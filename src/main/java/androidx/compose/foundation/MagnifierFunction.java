/*
 * Stateless callback that passes a boxed Long to a magnifier-attach helper and returns its result.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function1;

public final class MagnifierFunction implements Function1 {
	@Override // kotlin.jvm.functions.Function1
	public final Object invoke(Object obj) {
		return MagnifierNode$onAttach$1.c((Long) obj);
	}
}
