/*
 * Composable lambda that calls one of two composables with stored arguments. Type zero calls the
 * basic tooltip helper with a BasicTooltipState and Function2 content. Any other type calls the
 * exposed-dropdown helper with a Function1 target and Function3 content. Both get the same enabled
 * flag, modifier and flag pair, plus the Composer and Integer passed in.
 */
package androidx.compose.foundation;

import androidx.compose.material.ExposedDropdownMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TooltipOrDropdownFunction implements Function2 {
	public final int type;
	public final boolean enabled;
	public final Object target;
	public final Modifier modifier;
	public final Function content;
	public final int changedFlags;
	public final int defaultFlags;

	/**
	 * type is the last parameter even though it chooses which helper the other values reach.
	 */
	public TooltipOrDropdownFunction(boolean enabled, Object target, Modifier modifier, Function content, int changedFlags, int defaultFlags, int type) {
		this.type = type;
		this.enabled = enabled;
		this.target = target;
		this.modifier = modifier;
		this.content = content;
		this.changedFlags = changedFlags;
		this.defaultFlags = defaultFlags;
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		// This is unboxed before the branch, so a null second argument throws NullPointerException
		// on either path.
		int intValue = (Integer) obj2;
		int i = this.type;
		if (i != 0) {
			return ExposedDropdownMenu_androidKt.b(enabled, (Function1) target, modifier, (Function3) content, changedFlags, defaultFlags, (Composer) obj, intValue);
		}
		// The target and content casts only hold when type zero was built with tooltip-shaped
		// arguments.
		return BasicTooltipKt.d(enabled, (BasicTooltipState) target, modifier, (Function2) content, changedFlags, defaultFlags, (Composer) obj, intValue);
	}
}
