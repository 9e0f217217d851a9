package com.lorrafen.process;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Provider that directly requests process name by using
 * {@link android.app.Application#getProcessName()} API.
 * Introduced in API level 28.
 */
@TargetApi(Build.VERSION_CODES.P)
class ApplicationProcessNameProvider implements ProcessNameProvider {

    @Nullable
    @Override
    public String getProcessName(@NonNull Context context, int pid) {
        // Both arguments are ignored, so this names the calling process whatever pid is passed.
        // Needs API 28, which the factory checks before creating it.
        return Application.getProcessName();
    }

    @NonNull
    @Override
    public String getMethodName() {
        return "app";
    }
}
