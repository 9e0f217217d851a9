/*
 * Runnable that, by kind, passes a String to Ha.b with an Ha target or reports a TrackChangeEvent
 * to a MetricsListener's playback session.
 */
package app.callbacks;

import android.media.metrics.TrackChangeEvent;

import com.inmobi.media.Ha;

import metrics.MetricsListener;

public final class TrackEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;
    public TrackEventRunnable(int kind, Object target, Object extra) {
        this.kind = kind; this.target = target; this.extra = extra;
    }
    @Override public final void run() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: Ha.b((Ha) target, (String) extra); break;
            default: {
                MetricsListener ref = (MetricsListener) target;
                TrackChangeEvent msg = (TrackChangeEvent) extra;
                // The event is passed unchanged to the playbackSession field; a null field throws
                // here.
                ref.playbackSession.reportTrackChangeEvent(msg);
            }
        }
    }
}
