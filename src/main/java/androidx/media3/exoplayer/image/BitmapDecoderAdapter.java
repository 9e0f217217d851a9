/*
 * Bridges BitmapDecoder calls to a static factory helper and also offers one string-building
 * utility.
 */
package androidx.media3.exoplayer.image;

import android.graphics.Bitmap;

public final class BitmapDecoderAdapter implements BitmapFactoryImageDecoder.BitmapDecoder {
    /**
     * Changes the caller's builder in place and returns its whole contents, not just the appended
     * part; a null value is appended as the text null.
     */
    public static String appendAndBuild(StringBuilder builder, Integer value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    @Override // androidx.media3.exoplayer.image.BitmapFactoryImageDecoder.BitmapDecoder
    public Bitmap decode(byte[] data, int length) {
        // The helper takes length first and data second, the reverse of this method's order.
        return BitmapFactoryImageDecoder.Factory.a(length, data);
    }
}
