/*
 * Checks under Robolectric that FirebaseCMService hands a new push token to both Adjust and
 * PushTokenStorage, and turns a message with notification fields into a posted notification with
 * that title and the app's icon.
 */
package com.lorrafen.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.lorrafen.nonogram.R;
import com.lorrafen.unity.fcm.FirebaseCMService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import push.PushTokenStorage;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void newTokenReachesAdjustAndPushMessageShows() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is driven by hand: an intent with Firebase's new-token action and a token
        // extra is delivered through startCommand.
        Robolectric.buildService(FirebaseCMService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t0k3n")).create().startCommand(0, 1);
        // Adjust keeps only the last token given to it, so this reads back exactly what the
        // service passed.
        assertEquals("t0k3n", Adjust.getPushToken());
        assertEquals("t0k3n", PushTokenStorage.getInstance(app).getToken());

        Robolectric.buildService(FirebaseCMService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.n.title", "New puzzles").putExtra("gcm.n.body", "Ten new puzzles are out")).create().startCommand(0, 2);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) relies on this message being the first notification posted in the test.
        Notification push = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New puzzles", push.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.mipmap.notification_icon, push.getSmallIcon().getResId());
    }
}
