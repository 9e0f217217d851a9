/*
 * Returns the ordinal of the platform screen blend mode, and registers a fixed package name as the
 * notification delegate.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;

public final class d0_2 {
    public static int a() {
        return android.graphics.BlendMode.SCREEN.ordinal();
    }

    public static void b(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }
}
