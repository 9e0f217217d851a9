package com.lorrafen.lifecycle.session;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.lifecycle.log.LifecycleLog;

/**
 * Started while a session is active, so the process counts as one with a running service until
 * the session stops.
 */
public class SessionService extends Service {

    public static void startService(@NonNull Context context) {
        try {
            context.startService(new Intent(context, SessionService.class));
        } catch (IllegalStateException | SecurityException e) {
            // Background starts are refused from Android 8.
            LifecycleLog.w("[Session] service not started", e);
        }
    }

    public static void stopService(@NonNull Context context) {
        context.stopService(new Intent(context, SessionService.class));
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
