/*
 * Function0 that, by kind, returns km_2.c of its target or builds a StateTracker from an
 * AnalyticsComponent.
 */
package app.callbacks;

import analytics.AnalyticsComponent;

import com.inmobi.media.km_2;

import kotlin.jvm.functions.Function0;

import settings.DefaultSettings;

import tracking.StateTracker;

public final class UeSupplier implements Function0 {
    public final int kind;
    public final Object target;
    public UeSupplier(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override public final Object invoke() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: return km_2.c((km_2) target);
            default: {
                AnalyticsComponent outer = (AnalyticsComponent) target;
                // Each invoke creates a new StateTracker from the component's context,
                // activityTracker and adjustStateTracker with DefaultSettings.DEFAULT, so repeated
                // calls do not share one tracker.
                return new StateTracker(outer.context, DefaultSettings.DEFAULT, outer.activityTracker, outer.adjustStateTracker);
            }
        }
    }
}
