/*
 * Runnable that picks one of two calls by kind: kind 0 passes the target to va_2.a, and any other
 * kind runs the target as an Action.
 */
package app.callbacks;

import com.inmobi.media.va_2;

import actions.Action;
import plugins.ErrorPlugins;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public ActionRunnable(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override public final void run() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: va_2.a((va_2) target); break;
            default: {
                Action task = (Action) target;
                // Only throws from task.run are caught; they go to ErrorPlugins.onError and do not
                // leave run.
                try { task.run(); } catch (Throwable t) { ErrorPlugins.onError(t); }
            }
        }
    }
}
