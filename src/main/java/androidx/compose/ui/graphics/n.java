/*
 * Binds to a service through the overload that takes an executor, so connection callbacks run on
 * that executor. Returns the platform's answer to the bind request.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public final class n {
    public static boolean b(Context context, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        return context.bindService(intent, flags, executor, serviceConnection);
    }
}
