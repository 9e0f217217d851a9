/*
 * Reads the sample-rate integer from a MediaFormat and returns -1 when the key is absent.
 */
package androidx.compose.foundation;

import android.media.MediaFormat;

public final class MediaSampleRateReader {
	public static int readSampleRate(MediaFormat mediaFormat) {
		return mediaFormat.getInteger("sample-rate", -1);
	}
}
