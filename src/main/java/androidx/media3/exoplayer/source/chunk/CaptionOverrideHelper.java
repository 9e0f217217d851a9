/*
 * Sets one boolean parameter on a MediaParser instance, which turns on the override of in-band
 * caption declarations.
 */
package androidx.media3.exoplayer.source.chunk;

import android.media.MediaParser;

public final class CaptionOverrideHelper {
    public static void enableCaptionDeclarationOverride(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", Boolean.TRUE);
    }
}
