package com.lorrafen.utils;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;

/**
 * Helpers against leaks held by the framework.
 */
public final class LeakUtils {

    private LeakUtils() {
    }

    /**
     * A dismissed dialog's last message can stay referenced from the looper thread's stack until
     * that thread handles another message; an empty message handled next drops it.
     */
    public static void flushStackLocalLeaks(@Nullable Looper looper) {
        if (looper == null) {
            return;
        }
        Handler handler = new Handler(looper);
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage());
    }
}
