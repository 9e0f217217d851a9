/*
 * Zero-argument function that returns one of four values chosen by kind, each computed from the
 * stored target when invoke is called, not when the object is built.
 */
package androidx.room;

import com.inmobi.media.km_2;

import lambdas.NoArgFunction;

import registry.Registry;

import sessions.SessionController;
import sessions.SessionState;

public final class DatabaseTrackerSupplier implements NoArgFunction {
    public final int switching_field;
    public final Object voice$inlined;

    public DatabaseTrackerSupplier(Object target, int kind) {
        this.switching_field = kind;
        this.voice$inlined = target;
    }

    @Override // lambdas.NoArgFunction
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return InvalidationTracker.b((InvalidationTracker) this.voice$inlined);
            case 1:
                return ((com.moloco.sdk.internal.publisher.i_2) this.voice$inlined).b.c();
            case 2:
                return km_2.b((km_2) this.voice$inlined);
            default:
                // Builds a new SessionState on each call from the controller's settings and the
                // registry's current value, so two calls give distinct objects.
                return new SessionState(((SessionController) this.voice$inlined).settings, Registry.INSTANCE.current().value());
        }
    }
}
