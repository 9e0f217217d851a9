/*
 * A Runnable that performs one of four actions, chosen by an integer mode fixed at construction,
 * on a single target whose expected type depends on that mode. Modes 0 to 2 pass the target to a
 * static method. Any other value treats the target as a TimerOwner: it stops the owner and, when
 * autoCancel is set, cancels and clears its Timer.
 */
package androidx.window.area;

import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.internal.presenter.r;

import java.util.Timer;

import timers.TimerOwner;

public final class CallbackTaskRunnable implements Runnable {

    public final int mode;

    public final Object target;

    public CallbackTaskRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // The mode is read on every run, but it is final, so one instance always takes the same
        // branch.
        switch (this.mode) {
            case 0:
                WindowAreaControllerImpl.b((WindowAreaSessionCallback) this.target);
                return;
            case 1:
                LoadOperationState.a((LoadOperationState) this.target);
                return;
            case 2:
                r.c((r) this.target);
                return;
            // Every mode other than 0, 1 and 2, negatives included, lands here, so the target must
            // then be a TimerOwner.
            default:
                TimerOwner owner = (TimerOwner) this.target;
                int constant = TimerOwner.STATE;
                owner.stop();
                if (owner.autoCancel) {
                    Timer timer = owner.timer;
                    // Because the field is nulled after cancelling, a later run finds null here
                    // and skips the cancel.
                    if (timer != null) {
                        timer.cancel();
                    }
                    owner.timer = null;
                    return;
                }
                return;
        }
    }
}
