/*
 * Window-visibility listener that forwards each new visibility value, with its WindowState, to
 * dp_2.a.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

import com.inmobi.media.dp_2;

import visibility.WindowState;

public final class WindowVisibilityListener implements ViewTreeObserver.OnWindowVisibilityChangeListener {
    public final WindowState window;
    public WindowVisibilityListener(WindowState window) { this.window = window; }
    /**
     * The platform passes View.VISIBLE, INVISIBLE or GONE as visibility.
     */
    @Override public final void onWindowVisibilityChanged(int visibility) {
        dp_2.a(window, visibility);
    }
}
