/*
 * Groups three single-method callbacks, each forwarding to a static helper: a five-int frame
 * predicate, a Bundleable creator for Rating, and a listener action, plus a helper that sums
 * sizes.
 */
package androidx.media3.extractor.mp3;

import android.os.Bundle;

import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Rating;
import com.google.android.gms.internal.measurement.zzada;

import events.ListenerRegistry;

public final class Mp3FramePredicate implements Id3Decoder.FramePredicate, Bundleable.Creator, ListenerRegistry.ListenerAction {
    /**
     * Adds the three ints to the result of zzada.zzE applied to value; int overflow wraps silently
     * rather than throwing.
     */
    public static int addEncodedSize(int value, int first, int second, int third) {
        return zzada.zzE(value) + first + second + third;
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int first, int second, int third, int fourth, int fifth) {
        return Mp3Extractor.b(first, second, third, fourth, fifth);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // The bundle is passed unchanged to Rating.a, and the Rating it returns is the result.
        return Rating.a(bundle);
    }

    @Override // events.ListenerRegistry.ListenerAction
    public void invoke(Object listener) {
        ((listeners.PlaybackEventListener) listener).getClass();
    }
}
