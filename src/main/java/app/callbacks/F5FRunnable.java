/*
 * Runnable whose run calls the static F5.F with no arguments.
 */
package app.callbacks;

import com.inmobi.media.F5;

public final class F5FRunnable implements Runnable {
    @Override
    public final void run() {
        F5.F();
    }
}
