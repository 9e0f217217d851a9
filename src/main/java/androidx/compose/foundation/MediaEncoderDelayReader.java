/*
 * Reads the encoder-delay integer from a MediaFormat and returns 0 when the key is absent.
 */
package androidx.compose.foundation;

import android.media.MediaFormat;

public final class MediaEncoderDelayReader {
	public static int readEncoderDelay(MediaFormat mediaFormat) {
		return mediaFormat.getInteger("encoder-delay", 0);
	}
}
