/*
 * Runnable that captures a va_2 host, a config and an Activity, then passes all three to va_2.a
 * when run.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;

import com.inmobi.media.h1_2;
import com.inmobi.media.va_2;
import com.inmobi.media.xa_2;

public final class ActivityRunnable implements Runnable {
    public final va_2 host;
    public final h1_2 config;
    public final Context context;
    /**
     * The xa_2 argument is kept in an h1_2 field and the Activity in a Context field.
     */
    public ActivityRunnable(va_2 host, xa_2 config, Activity context) {
        this.host = host; this.config = config; this.context = context;
    }
    @Override public final void run() {
        va_2.a(host, config, context);
    }
}
