/*
 * A Runnable whose mode decides which static method receives its single target. Mode 0 casts the
 * target to a presentation-session callback, mode 1 to a load operation state, and any other value
 * to r.
 */
package androidx.window.area;

import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.internal.presenter.r;

public final class ControllerTaskRunnable implements Runnable {

    public final int mode;

    public final Object target;

    public ControllerTaskRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WindowAreaControllerImpl.c((WindowAreaPresentationSessionCallback) this.target);
                return;
            case 1:
                LoadModuleDecoratorTimeout.a((LoadOperationState) this.target);
                return;
            // Any mode outside 0 and 1 reaches this branch, including negative values.
            default:
                r.d((r) this.target);
                return;
        }
    }
}
