/*
 * Turns a delivered notification request into a posted Android notification, and supplies the
 * ongoing notification the scheduling service shows while in the foreground. onReceive stores the
 * broadcast's context, decodes the NotificationInfo from the intent and hands it to Send. Send
 * makes sure the shared channel exists, loads the optional asset image, builds the notification
 * and posts it under the info's id. Channel creation and the NotificationManager are cached in
 * static fields, so they are set up once per process and shared by the static and instance paths.
 */
package com.lorrafen.nonogram.unity.notifications;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lorrafen.nonogram.R;
import com.lorrafen.nonogram.SplashActivity;

import java.io.InputStream;

public class NotificationCaster extends BroadcastReceiver {
    /**
     * Set by onReceive; every instance method reads it, so Send and its helpers depend on
     * onReceive having run first.
     */
    private Context context;
    private static NotificationManager notificationManager = null;
    private static Boolean channelCreated = false;

    /**
     * Registers the single channel both builders post to; skipped below Android O, where channels
     * do not exist, and after the first success in this process.
     */
    static public void CreateChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;
        if (channelCreated)
            return;

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
           .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
           .build();
                        
        String id = "nonogramChannel";
        NotificationChannel channel = new NotificationChannel(id, "Nonogram", NotificationManager.IMPORTANCE_DEFAULT);        
        channel.enableVibration(true);

        // On O and later the channel's sound and vibration settings govern alerts, not the
        // per-notification builder calls in buildNotification.
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
        fetchManager(context).createNotificationChannel(channel);
        channelCreated = true;
    }

    static public Notification GetStartForegroundNotification(Context context) {
        CreateChannel (context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "nonogramChannel");

        builder.setOngoing(true);
        builder.setSmallIcon(R.mipmap.notification_icon);
        builder.setContentTitle("App is running in background");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder.setCategory(Notification.CATEGORY_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A value of 1 is NotificationCompat's high priority.
            builder.setPriority(1);
        }

        return builder.build();
    }

    private void ensureChannel() {
        CreateChannel(context);
    }

    private NotificationCompat.Builder buildNotification(String title, String text, Bitmap bitmap){
        Intent intent = new Intent (context, SplashActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1001, intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "nonogramChannel");

        builder.setSmallIcon(R.mipmap.notification_icon);
        builder.setContentTitle(title);
        builder.setContentText(text);
        // Pattern in milliseconds: wait 0, vibrate 500, pause 100, vibrate 500.
        builder.setVibrate(new long[] {0, 500, 100, 500});
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        // When an image loaded, it is shown as the expanded big picture and, in Send, also as the
        // large icon.
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle note = new NotificationCompat.BigPictureStyle();
            note.bigPicture(bitmap);                                   
            builder.setStyle(note);
        }
        return builder;
    }
    
    /**
     * Reads a file from the app's assets; any failure, such as a missing file, is logged and
     * yields null, so the notification is sent without an image.
     */
    private Bitmap loadBitmap(String filename) {
        Bitmap bitmap = null;
        AssetManager assets = context.getAssets();

        try (InputStream stream = assets.open(filename)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            Log.e("Notifications", e.getMessage());
        }
        return bitmap;
    }

    private NotificationManager getManager() {
        return fetchManager(context);
    }
    
    /**
     * Caches the system service on the first call with a non-null context; later calls return the
     * cached manager whatever context is passed.
     */
    private static NotificationManager fetchManager(Context context) {
        if (notificationManager == null && context != null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }        
        return notificationManager;
    }

    public void Send (NotificationInfo noti) {
        ensureChannel ();

        Bitmap bitmap = null;
        if (noti.getImageName() != null) {
            bitmap = loadBitmap(noti.getImageName());
        }

        Notification notification = buildNotification(noti.getTitle(), noti.getText(), bitmap).build();
        if (bitmap != null) {
            notification.largeIcon = bitmap;
        }
        // Cancelling first removes any notification still showing under this id, so the new one is
        // posted in its place.
        getManager().cancel(noti.getId());
        getManager().notify(noti.getId(), notification);
    }

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent broadcastingIntent) {
        this.context = context;

        // A broadcast without the expected bundle yields null and is ignored.
        NotificationInfo notification = NotificationInfo.fromIntent(broadcastingIntent);
        if (notification == null)
            return;
        Send(notification);
    }
}
