/*
 * A Runnable that passes its single target to one of three static methods, chosen by mode. Mode 0
 * casts the target to the rear-display session consumer, mode 1 to m, and any other value to a
 * show operation state.
 */
package androidx.window.area;

import com.applovin.impl.sdk.m;
import com.unity3d.services.ads.operation.show.ShowOperationState;

public final class SessionTaskRunnable implements Runnable {

    public final int mode;

    public final Object target;

    public SessionTaskRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b(
                        (WindowAreaControllerImpl.RearDisplaySessionConsumer) this.target);
                return;
            case 1:
                m.e(
                        (m) this.target);
                return;
            // Every mode except 0 and 1 falls here.
            default:
                ShowOperationState.a((ShowOperationState) this.target);
                return;
        }
    }
}
