/*
 * A single stateless object that serves three listener interfaces. Each callback only forwards to
 * one static method, so one instance can be registered for all three at once. The static appendAll
 * helper is independent of the callbacks.
 */
package androidx.compose.runtime;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.List;

public final class ComposeCallbackAdapter implements CancellationHandle, FeatureManager.Callback, TrackSelector.InvalidationListener {
    /**
     * Appends in argument order. Each list goes in through its toString(), or as "null" when the
     * list is null, so the builder holds firstList, middle, secondList and then suffix.
     */
    public static void appendAll(StringBuilder builder, List firstList, String middle, List secondList, String suffix) {
        builder.append(firstList);
        builder.append(middle);
        builder.append(secondList);
        builder.append(suffix);
    }

    @Override // androidx.compose.runtime.CancellationHandle
    public void cancel() {
        CancellationHandle.Companion.a();
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        // The enabled flag from the feature check is passed on unchanged.
        AppEventsManager$start$1.h(enabled);
    }

    @Override // com.google.android.exoplayer2.trackselection.TrackSelector.InvalidationListener
    public void onTrackSelectionsInvalidated() {
        com.google.android.exoplayer2.offline.DownloadHelper.d();
    }
}
