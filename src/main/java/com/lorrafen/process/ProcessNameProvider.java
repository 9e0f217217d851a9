package com.lorrafen.process;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Interface which provides abstraction for Process Name discovering.
 */
public interface ProcessNameProvider {

    /**
     * @param context application context.
     * @param pid     process id.
     * @return Name of process with given pid.
     */
    @Nullable
    String getProcessName(@NonNull Context context, int pid) throws Exception;

    /**
     * @return Name of the method used to get process name.
     */
    @NonNull
    String getMethodName();
}
