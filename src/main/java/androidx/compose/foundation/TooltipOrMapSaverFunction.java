/*
 * Type zero applies tooltip semantics for the held String to the receiver. Any other type passes a
 * List and the held Function1 to the map-saver helper.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.saveable.MapSaverKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TooltipOrMapSaverFunction implements Function1 {
	public final Object target;
	public final int type;

	public TooltipOrMapSaverFunction(Object target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override // kotlin.jvm.functions.Function1
	public final Object invoke(Object obj) {
		int i = this.type;
		// The check is not-equal-to-zero, so negative types also take the map-saver path.
		if (i != 0) {
			return MapSaverKt.a((List) obj, (Function1) this.target);
		}
		return BasicTooltipKt.e((String) this.target, (SemanticsPropertyReceiver) obj);
	}
}
