/*
 * Casts an arbitrary object to android.text.SegmentFinder. Any other type throws
 * ClassCastException, and null passes through unchanged.
 */
package androidx.compose.foundation.text.input.internal;

import android.text.SegmentFinder;

public final class k {
    public static SegmentFinder b(Object obj) {
        return (SegmentFinder) obj;
    }
}
