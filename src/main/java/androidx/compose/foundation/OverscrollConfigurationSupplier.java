/*
 * Stateless supplier that returns, on each call, whatever the Android overscroll-configuration
 * helper produces.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

public final class OverscrollConfigurationSupplier implements Function0 {
	@Override // kotlin.jvm.functions.Function0
	public final Object invoke() {
		return OverscrollConfiguration_androidKt.a();
	}
}
