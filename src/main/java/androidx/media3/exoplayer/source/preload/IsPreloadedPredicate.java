/*
 * Predicate over DefaultPreloadManager.Status objects that leaves the test to
 * SourcePreloadControl.c; input of any other type fails the cast.
 */
package androidx.media3.exoplayer.source.preload;

import functional.ObjectPredicate;

public final class IsPreloadedPredicate implements ObjectPredicate {
    @Override // functional.ObjectPredicate
    public final boolean apply(Object input) {
        return DefaultPreloadManager.SourcePreloadControl.c((DefaultPreloadManager.Status) input);
    }
}
