/*
 * Bridges alarms to notification delivery. Schedule sets an exact wake-up alarm that starts this
 * service with the NotificationInfo attached; when started, the service shows a foreground
 * notification, forwards the info in a broadcast to NotificationCaster and stops itself. Cancel
 * rebuilds the same PendingIntent to remove a pending alarm.
 */
package com.lorrafen.nonogram.unity.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

public class NotificationsService extends Service {
    private static AlarmManager alarmManager = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A service started through getForegroundService must call startForeground promptly; 1 is
        // the id of this ongoing notification.
        startForeground(1, NotificationCaster.GetStartForegroundNotification(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Intent broadcastIntent = new Intent(this, NotificationCaster.class);
            broadcastIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);

            NotificationInfo info = NotificationInfo.fromIntent(intent);
            if (info == null) {
                return START_NOT_STICKY;
            }
            
            info.attachTo(broadcastIntent);

            sendBroadcast(broadcastIntent);

            // The service is only a relay, so it stops once the broadcast is sent.
            stopSelf();
        } catch (Exception e) {
            Log.e("Notifications", e.getMessage());
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    public static void Cancel(Context context, int notificationId) {
        try {
            Intent i = new Intent(context, NotificationsService.class);
            // Matches the alarm set by Schedule because the intent has the same component and
            // request code; extras are ignored when PendingIntents are compared.
            PendingIntent pI = createPendingIntent(context, i, notificationId);
            getAlarmManager(context).cancel(pI);
        } catch (Exception e) {
            Log.e("Notifications", e.getMessage());
        }
    }

    public static void Schedule(Context context, NotificationInfo info){
        try {
            Intent i = new Intent(context, NotificationsService.class);
            info.attachTo(i);

            PendingIntent pI = createPendingIntent(context, i, info.getId());

            // Delay is in seconds, e.g. 10 gives a trigger 10,000 ms after now in wall-clock time.
            long timeTrigger = System.currentTimeMillis() + info.getDelaySeconds() * 1000;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // RTC_WAKEUP wakes the device at the trigger time; setExact avoids the batching
                // that set allows from KitKat on.
                getAlarmManager(context).setExact(AlarmManager.RTC_WAKEUP, timeTrigger, pI);
            } else {
                getAlarmManager(context).set(AlarmManager.RTC_WAKEUP, timeTrigger, pI);
            }

        } catch (Exception e) {
            Log.e("Notifications", e.getMessage());
        }
    }

    private static AlarmManager getAlarmManager(Context context) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        return alarmManager;
    }

    private static PendingIntent createPendingIntent(Context context, Intent serviceIntent, int notificationId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The notification id doubles as the request code, so each id owns one alarm;
            // FLAG_UPDATE_CURRENT swaps in new extras when an id is rescheduled.
            return PendingIntent.getForegroundService(context, notificationId, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getService(context, notificationId, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
