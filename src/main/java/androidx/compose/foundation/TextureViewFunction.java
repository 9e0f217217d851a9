/*
 * Stateless callback that passes each TextureView to an external-surface helper and returns its
 * result.
 */
package androidx.compose.foundation;

import android.view.TextureView;

import kotlin.jvm.functions.Function1;

public final class TextureViewFunction implements Function1 {
	@Override // kotlin.jvm.functions.Function1
	public final Object invoke(Object obj) {
		return AndroidExternalSurface_androidKt.a((TextureView) obj);
	}
}
