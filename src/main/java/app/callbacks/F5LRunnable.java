/*
 * Runnable whose run calls the static F5.L with no arguments.
 */
package app.callbacks;

import com.inmobi.media.F5;

public final class F5LRunnable implements Runnable {
    @Override
    public final void run() {
        F5.L();
    }
}
