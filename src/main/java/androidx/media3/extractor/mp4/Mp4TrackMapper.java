/*
 * Maps a Track to whatever Mp4Extractor.a returns; input of any other type fails the cast.
 */
package androidx.media3.extractor.mp4;

import functional.ObjectFunction;

public final class Mp4TrackMapper implements ObjectFunction {
    @Override // functional.ObjectFunction
    public final Object apply(Object input) {
        return Mp4Extractor.a((Track) input);
    }
}
