/*
 * Runnable that, by kind, passes a Z2 and q3_2 pair to q3_2.a or a ReportingController and
 * ReportingTracker pair to ReportingController.b.
 */
package app.callbacks;

import com.inmobi.media.Z2;
import com.inmobi.media.q3_2;
import com.smaato.sdk.ng.analytics.ReportingController;
import com.smaato.sdk.ng.analytics.tracker.ReportingTracker;

public final class ReportingRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;
    public ReportingRunnable(int kind, Object target, Object extra) {
        this.kind = kind; this.target = target; this.extra = extra;
    }
    @Override public final void run() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: q3_2.a((Z2) target, (q3_2) extra); break;
            // Every nonzero kind lands here, so target and extra must be a ReportingController and
            // a ReportingTracker.
            default: ReportingController.b((ReportingController) target, (ReportingTracker) extra);
        }
    }
}
