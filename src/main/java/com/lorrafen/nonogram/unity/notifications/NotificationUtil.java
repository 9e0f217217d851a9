/*
 * Static entry points that schedule, cancel and clear local notifications. Scheduling both sets an
 * alarm through NotificationsService and records the info in NotificationStorage, and CancelAll
 * uses those records to cancel each alarm before wiping them.
 */
package com.lorrafen.nonogram.unity.notifications;

import android.app.NotificationManager;
import android.content.Context;

import com.lorrafen.nonogram.UnityPlayerActivity;

public class NotificationUtil {
    public static void Cancel (int id) {
        NotificationsService.Cancel (UnityPlayerActivity.getContext(), id);
    }

    public static void CancelAll () {
        NotificationInfo[] scheduled = NotificationStorage.GetAll();
        for (NotificationInfo info : scheduled) {
            Cancel(info.getId());
        }
        NotificationStorage.Clear();
	}

    public static void Clear() {
        // Dismisses notifications already shown; it does not cancel pending alarms.
        NotificationManager manager = (NotificationManager) UnityPlayerActivity.getContext().getSystemService(Context.NOTIFICATION_SERVICE);        
        manager.cancelAll();
    }

    public static void Send(int id, String title, String text, String image, long delay) {
        // Appends the asset extension, e.g. "cup" becomes "cup.png"; null means no image.
        String imageName = image != null ? image + ".png" : null;
        scheduleNotification(id, title, text, imageName, delay);
    }

    public static void SendTest() {
        int id = 3;
        // Fixed id 3, firing about 10 seconds after scheduling.
        scheduleNotification(id, "Test", "Test", "cup_completed_0.png", 10);
    }

    private static void scheduleNotification (int id, String title, String text, String imageName, long delay) {
        NotificationInfo notification = new NotificationInfo (id, delay, title, text, imageName);
        NotificationsService.Schedule(UnityPlayerActivity.getContext(), notification);
        NotificationStorage.Put(notification);
    }
}
