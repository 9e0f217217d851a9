/*
 * Runs one of three deferred actions chosen by an integer kind, casting target and argument to the
 * types that branch expects. Kind 0 passes a ReportingController and a ReportingTracker to the
 * static ReportingController.a. Kind 1 calls onAdLoadSuccess on the load callback with a String
 * argument. Any other kind passes a PlayerEvent to a method reached through the PlayerTask's
 * owner.
 */
package tasks;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;

import io.bidmachine.media3.exoplayer.d;

import media.MediaConfig;

import net.pubnative.lite.sdk.analytics.ReportingController;
import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker;

import playback.PlayerTask;

import playerevents.PlayerEvent;

public final class TaskRunner implements Runnable {

    /**
     * If kind does not match the runtime types of target and argument, run() fails with
     * ClassCastException; construction does not check them.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunner(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ReportingController.a(
                        (ReportingController) target,
                        (ReportingTracker) argument);
                return;
            case 1:
                ((MolocoUnityLoadCallback) target).onAdLoadSuccess((String) argument);
                return;
            // Every value other than 0 or 1 lands here, so both 2 and -1 take this branch.
            default:
                PlayerTask task = (PlayerTask) target;
                PlayerEvent event = (PlayerEvent) argument;
                // Empty block: only acquires and releases the event's monitor.
                synchronized (event) {
                }
                d.a_2 owner = task.owner;
                int level = MediaConfig.LEVEL;
                owner.this$0.s.l(event);
                return;
        }
    }
}
