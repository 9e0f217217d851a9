/*
 * Runnable whose run calls the static F5.P with no arguments.
 */
package app.callbacks;

import com.inmobi.media.F5;

public final class F5PRunnable implements Runnable {
    @Override
    public final void run() {
        F5.P();
    }
}
