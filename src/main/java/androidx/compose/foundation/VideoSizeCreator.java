/*
 * Serves two roles. A static helper records a Dp value under a name in an inspector sequence and
 * returns the inspector's properties. The Bundleable creator rebuilds a VideoSize from a Bundle.
 */
package androidx.compose.foundation;

import android.os.Bundle;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.video.VideoSize;

public final class VideoSizeCreator implements Bundleable.Creator {
    public static ValueElementSequence setDpProperty(float value, ValueElementSequence valueElementSequence, String name, InspectorInfo inspectorInfo) {
        // The float is boxed into a Dp before it is stored, so the sequence holds a Dp rather than
        // a raw float.
        valueElementSequence.set(name, Dp.box_impl(value));
        return inspectorInfo.getProperties();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return VideoSize.a(bundle);
    }
}
