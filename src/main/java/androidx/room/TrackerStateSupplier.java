/*
 * Zero-argument function that, by kind, returns a tracker value, a renderer's observable Boolean,
 * a km_2 result, or a newly built SessionCoordinator, each computed from the stored target at call
 * time.
 */
package androidx.room;

import com.inmobi.media.km_2;

import coordination.SessionCoordinator;

import coordinatorsetup.CoordinatorSetup;

import flows.ObservableValue;
import flows.ObservableValueImpl;

import lambdas.NoArgFunction;

public final class TrackerStateSupplier implements NoArgFunction {
    public final int switching_field;
    public final Object voice$inlined;

    public TrackerStateSupplier(Object target, int kind) {
        this.switching_field = kind;
        this.voice$inlined = target;
    }

    @Override // lambdas.NoArgFunction
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return InvalidationTracker.a((InvalidationTracker) this.voice$inlined);
            case 1:
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.p renderer = ((com.moloco.sdk.internal.publisher.i_2) this.voice$inlined).b.i.a;
                // Returns null when the renderer is absent or exposes no observable state, so
                // callers must handle null as well as true and false.
                if (renderer == null) {
                    return null;
                }
                ObservableValue state = renderer.k();
                if (state != null) {
                    // The casts assume the state is an ObservableValueImpl holding a Boolean; any
                    // other implementation or value type throws ClassCastException.
                    return (Boolean) ((ObservableValueImpl) state).getValue();
                }
                return null;
            case 2:
                return km_2.e((km_2) this.voice$inlined);
            default:
                CoordinatorSetup setup = (CoordinatorSetup) this.voice$inlined;
                // initialState and factory.create are called on every invocation, and their
                // results are passed with settings, context and listener in that order.
                return new SessionCoordinator<>(setup.initialState(), setup.settings, setup.context, setup.factory.create(), setup.listener);
        }
    }
}
