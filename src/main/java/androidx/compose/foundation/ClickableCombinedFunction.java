/*
 * Composable modifier factory that stores click settings at construction: an enabled flag, two
 * labels, a role and three callbacks. When called with a Modifier, a Composer and an Integer of
 * changed flags, it passes all of these in a fixed order to ClickableKt.d.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ClickableCombinedFunction implements Function3 {
	public final boolean enabled;
	public final String label;
	public final Role role;
	public final String secondaryLabel;
	public final Function0 secondaryAction;
	public final Function0 tertiaryAction;
	public final Function0 primaryAction;

	@Override // kotlin.jvm.functions.Function3
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		Modifier modifier = (Modifier) obj;
		Composer composer = (Composer) obj2;
		// Unboxing throws NullPointerException if the third argument is null.
		int intValue = (Integer) obj3;
		return ClickableKt.d(enabled, label, role, secondaryLabel, secondaryAction, tertiaryAction, primaryAction, modifier, composer, intValue);
	}

	/**
	 * Parameter order differs from call order: secondaryLabel is last here but comes fourth in the
	 * call to ClickableKt.d.
	 */
	public ClickableCombinedFunction(boolean enabled, String label, Role role, Function0 secondaryAction, Function0 tertiaryAction, Function0 primaryAction, String secondaryLabel) {
		this.enabled = enabled;
		this.label = label;
		this.role = role;
		this.secondaryLabel = secondaryLabel;
		this.secondaryAction = secondaryAction;
		this.tertiaryAction = tertiaryAction;
		this.primaryAction = primaryAction;
	}
}
