/*
 * Runnable whose run calls the static Yk.d with no arguments.
 */
package app.callbacks;

import com.inmobi.media.Yk;

public final class YkDRunnable implements Runnable {
    @Override
    public final void run() {
        Yk.d();
    }
}
