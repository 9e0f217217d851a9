/*
 * Wraps the lookup of the system ActivityManager and its cast, so callers need only a context.
 */
package com.lorrafen.extensions;

import android.app.ActivityManager;
import android.content.Context;
import androidx.annotation.NonNull;

public final class ActivityManagers {

    private ActivityManagers() {
    }

    @NonNull
    public static ActivityManager get(@NonNull Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
