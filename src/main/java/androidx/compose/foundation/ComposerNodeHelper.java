/*
 * Runs composable content with the given changed flags, ends the current node, then reports
 * whether composition tracing is active.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

public final class ComposerNodeHelper {
	public static boolean invokeAndEndNode(Composer composer, int changed, Function2 content) {
		content.invoke(composer, Integer.valueOf(changed));
		// The caller must already have started the node this ends.
		composer.endNode();
		return ComposerKt.isTraceInProgress();
	}
}
