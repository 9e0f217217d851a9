/*
 * Serves three roles. A static helper appends a Dp's text and then a suffix. The ExoPlayer
 * debug-view hook delegates to a static on that interface. The extractor factory returns one new
 * extractor on each call.
 */
package androidx.compose.foundation;

import android.view.SurfaceView;

import androidx.compose.ui.unit.Dp;

import com.google.android.exoplayer2.util.DebugViewProvider;

import gy.p;
import gy.t;

public final class DebugViewProviderImpl implements DebugViewProvider, t {
	public static void appendDp(StringBuilder sb, String str, float dp) {
		sb.append(Dp.toString_impl(dp));
		sb.append(str);
	}

	@Override // com.google.android.exoplayer2.util.DebugViewProvider
	public final SurfaceView getDebugPreviewSurfaceView(int width, int height) {
		return DebugViewProvider.a(width, height);
	}

	@Override // gy.t
	public p[] createExtractors() {
		return new p[]{new nz.e_2(0)};
	}
}
