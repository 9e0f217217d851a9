/*
 * Implements three callback interfaces at once: a five-int ID3 frame predicate that delegates to
 * Id3Decoder.a, a factory that yields one new BasicStreamExtractor per call, and a listener
 * action. A static helper appends text and then logs it.
 */
package androidx.media3.extractor.metadata.id3;

import com.ironsource.mediationsdk.logger.IronLog;

import events.ListenerRegistry;

import extraction.StreamExtractor;
import extraction.StreamExtractorFactory;

import extractors.BasicStreamExtractor;

import listeners.PlaybackEventListener;

public final class Id3FrameHelper implements Id3Decoder.FramePredicate, ListenerRegistry.ListenerAction, StreamExtractorFactory {
    /**
     * Appends to the caller's builder and logs its full accumulated contents at verbose level, so
     * any earlier text already in the builder is logged too.
     */
    public static void appendAndLog(StringBuilder builder, String text, IronLog log) {
        builder.append(text);
        log.verbose(builder.toString());
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int first, int second, int third, int fourth, int fifth) {
        return Id3Decoder.a(first, second, third, fourth, fifth);
    }

    @Override // extraction.StreamExtractorFactory
    public StreamExtractor[] createExtractors() {
        // Each call builds a new one-element array holding a new extractor, so callers never share
        // instances.
        return new StreamExtractor[]{new BasicStreamExtractor()};
    }

    @Override // events.ListenerRegistry.ListenerAction
    public void invoke(Object listener) {
        ((PlaybackEventListener) listener).getClass();
    }
}
