/*
 * Finds a process name by scanning the ActivityManager's running app processes for the given pid.
 * It returns null when the service is unavailable, the list is null or no entry matches.
 * getMethodName labels this strategy "activity".
 */
package com.lorrafen.process;

import android.app.ActivityManager;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Provider that uses {@link ActivityManager.RunningAppProcessInfo ActivityManager's Process Info}
 * to match process id to process name.
 */
class ActivityProcessNameProvider implements ProcessNameProvider {

    @Nullable
    @Override
    public String getProcessName(@NonNull Context context, int pid) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }

        final List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }

        // A linear scan that returns the first entry with a matching pid. A pid missing from the
        // list falls through to null.
        for (final ActivityManager.RunningAppProcessInfo process : processes) {
            if (pid == process.pid) {
                return process.processName;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public String getMethodName() {
        return "activity";
    }
}
