// Stand-in for Firebase Cloud Messaging's service (a push service, not rebuilt): takes the intents
// that FCM delivers to the app. A new token goes to onNewToken; a message with a notification
// part ("gcm.n.title", "gcm.n.body") is shown as the SDK shows it, with the manifest's default
// icon and channel, and a tap opens the app with the message's extras. Data-only messages would go
// to onMessageReceived, which the app doesn't override, so they are left out here.
package com.google.firebase.messaging;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class FirebaseMessagingService extends Service {
    private static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(extras.getString("token"));
        } else if (extras.containsKey("gcm.n.title") || extras.containsKey("gcm.n.body")) {
            showNotification(extras);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onNewToken(@NonNull String token) {
    }

    private void showNotification(Bundle extras) {
        Bundle meta = new Bundle();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) meta = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String channel = meta.getString("com.google.firebase.messaging.default_notification_channel_id",
                "fcm_fallback_notification_channel");
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(channel,
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName("Misc").build());
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel)
                .setSmallIcon(meta.getInt("com.google.firebase.messaging.default_notification_icon",
                        getApplicationInfo().icon))
                .setContentTitle(extras.getString("gcm.n.title"))
                .setContentText(extras.getString("gcm.n.body"))
                .setAutoCancel(true);
        if (open != null) {
            open.putExtras(extras);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, open,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify("FCM-Notification:" + SystemClock.uptimeMillis(), 0, builder.build());
    }
}
