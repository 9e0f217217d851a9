/*
 * Acts as both a ChunkExtractor.Factory and an androidx Function, and each method forwards to a
 * different static helper with no logic of its own.
 */
package androidx.media3.exoplayer.source.chunk;

import androidx.arch.core.util.Function;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.extractor.TrackOutput;

import com.applovin.impl.j5_2;

import java.util.List;

public final class MediaParserChunkFactory implements ChunkExtractor.Factory, Function {
    @Override // androidx.arch.core.util.Function
    public Object apply(Object input) {
        // The input must be a j5_2, or the cast throws ClassCastException before the helper is
        // reached.
        return com.applovin.impl.sdk.ad.b_2.p((j5_2) input);
    }

    @Override // androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory
    public ChunkExtractor createProgressiveMediaExtractor(int index, Format format, boolean flag, List formats, TrackOutput trackOutput, PlayerId playerId) {
        // All six arguments pass through unchanged and in the same order.
        return MediaParserChunkExtractor.a(index, format, flag, formats, trackOutput, playerId);
    }
}
