/*
 * Follows a notification from NotificationUtil.Send to the screen. Send schedules an alarm, the
 * alarm's saved intent is replayed through NotificationsService, and the notification it posts is
 * checked for id, title, channel and picture. Its tap intent opens SplashActivity, which is
 * expected to start an activity whose launch mode is singleTask. CancelAll then removes the alarm
 * and the stored entries, and Clear removes what is shown.
 */
package com.lorrafen.nonogram.unity.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;


import com.lorrafen.nonogram.SplashActivity;
import com.lorrafen.nonogram.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {

    @Test
    public void scheduledNotificationShowsWhenItsAlarmFires() throws Exception {
        // The game screen is set up before Send, as when the program is running.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        long before = System.currentTimeMillis();
        // Id 7 is also the id under which the notification is looked up below; the last argument,
        // 60, is expected to delay the alarm by at least 60,000 ms.
        NotificationUtil.Send(7, "Daily puzzle", "A new puzzle is waiting", "cup_completed_0", 60);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(alarm.getTriggerAtMs() >= before + 60_000);

        // The alarm fires: the service forwards the info to NotificationCaster, which posts it.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Starting the service with the alarm's saved intent stands for the alarm firing.
        Robolectric.buildService(NotificationsService.class, fired).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(7);
        assertNotNull(shown);
        assertEquals("Daily puzzle", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("nonogramChannel", shown.getChannelId());
        // A big picture is expected in the extras.
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
        // Its tap brings the running game screen back rather than stacking a second one.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // Only create() is run, which is expected to start the next activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).create().get();
        ComponentName game = shadowOf(splash).getNextStartedActivity().getComponent();
        // Checked against the manifest through PackageManager.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(game, 0).launchMode);

        NotificationUtil.CancelAll();
        assertNull(alarms.getNextScheduledAlarm());
        // CancelAll also empties NotificationStorage, not just the alarms.
        assertEquals(0, NotificationStorage.GetAll().length);
        NotificationUtil.Clear();
        assertEquals(0, shadowOf(manager).size());
    }
}
