/*
 * Returns the ordinal of the platform overlay blend mode, and clears the notification delegate by
 * passing null.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;

public final class e0_2 {
    public static int a() {
        return android.graphics.BlendMode.OVERLAY.ordinal();
    }

    public static void b(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }
}
