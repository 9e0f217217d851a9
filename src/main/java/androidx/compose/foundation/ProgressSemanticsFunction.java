/*
 * Stateless semantics block that passes each property receiver to a progress-semantics helper and
 * returns that helper's result.
 */
package androidx.compose.foundation;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class ProgressSemanticsFunction implements Function1 {
	@Override // kotlin.jvm.functions.Function1
	public final Object invoke(Object obj) {
		return ProgressSemanticsKt.b((SemanticsPropertyReceiver) obj);
	}
}
