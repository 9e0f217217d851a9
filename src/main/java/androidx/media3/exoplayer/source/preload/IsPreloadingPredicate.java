/*
 * Predicate over DefaultPreloadManager.Status objects that leaves the test to
 * SourcePreloadControl.b; input of any other type fails the cast.
 */
package androidx.media3.exoplayer.source.preload;

import functional.ObjectPredicate;

public final class IsPreloadingPredicate implements ObjectPredicate {
    @Override // functional.ObjectPredicate
    public final boolean apply(Object input) {
        return DefaultPreloadManager.SourcePreloadControl.b((DefaultPreloadManager.Status) input);
    }
}
