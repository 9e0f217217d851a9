/*
 * Reads the current process name through reflection on the hidden static
 * ActivityThread.currentProcessName(). The context and pid arguments are ignored, so the result
 * names the calling process, and any reflection failure goes to the caller as an exception.
 */
package com.lorrafen.process;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Provider that asks the hidden ActivityThread.currentProcessName() by reflection.
 */
class ActivityThreadProcessNameProvider implements ProcessNameProvider {

    @SuppressLint("PrivateApi")
    @Nullable
    @Override
    public String getProcessName(@NonNull Context context, int pid) throws Exception {
        Class<?> activityThread = Class.forName("android.app.ActivityThread");
        return (String) activityThread.getMethod("currentProcessName").invoke(null);
    }

    @NonNull
    @Override
    public String getMethodName() {
        return "activity_thread";
    }
}
