/*
 * Implements ExoPlayer's Bundleable.Creator by delegating fromBundle to TrackGroupArray.a. It also
 * carries two static helpers, for hash mixing and string joining, that use no instance state.
 */
package androidx.compose.runtime;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.TrackGroupArray;

import up.b0_2;

public final class BundleCreator implements Bundleable.Creator {
    public static int hashCombine(b0_2 value, int offset, int factor) {
        // Adds before multiplying. For example, hash 5, offset 2 and factor 31 give (2+5)*31 =
        // 217. Int overflow wraps silently.
        return (offset + value.hashCode()) * factor;
    }

    public static String concatToString(Object trackGroupArray, String prefix) {
        // StringBuilder.append(Object) writes "null" for a null argument, so the result is then
        // prefix + "null".
        return new StringBuilder(prefix).append(trackGroupArray).toString().toString();
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        return TrackGroupArray.a(bundle);
    }
}
