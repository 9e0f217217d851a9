/*
 * Runnable whose run calls the static F5.J with no arguments.
 */
package app.callbacks;

import com.inmobi.media.F5;

public final class F5JRunnable implements Runnable {
    @Override
    public final void run() {
        F5.J();
    }
}
