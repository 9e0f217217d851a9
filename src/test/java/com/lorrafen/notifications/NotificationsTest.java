/*
 * Tests planned notifications around the game's lifecycle. Stopping the game screen schedules
 * alarms for the enabled notifications that pass the filter, and firing an alarm posts a
 * notification with its placeholders filled in. Tapping a notification opens the game and leaves a
 * reward that can be read once. Restarting the game cancels the alarms, and disabling
 * notifications cancels them and stops any more from being planned. A payload missing required
 * fields is dropped without showing anything.
 */
package com.lorrafen.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorrafen.nonogram.R;
import com.lorrafen.nonogram.UnityPlayerActivity;
import com.lorrafen.notifications.system.receiver.PlanNotificationReceiver;
import com.lorrafen.notifications.unity.NotificationsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Instance fields, so each test reads the shadows of the app that Robolectric creates for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager shown =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    // The only test that calls NotificationsPlugin: the plugin keeps the manager of the first app
    // that loads it, and each test starts a new app.
    @Test
    public void plannedNotificationShowsAndItsTapGivesTheReward() throws Exception {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The "unfinished" filter set to true lets the unfinished-puzzle notification be planned;
        // "puzzle" = "Cat" fills its text.
        NotificationsPlugin.NotificationsSetFilterData("{\"key\":\"unfinished\",\"value\":true}");
        NotificationsPlugin.NotificationsSetPlaceholder("{\"key\":\"puzzle\",\"value\":\"Cat\"}");
        long before = System.currentTimeMillis();
        // Pausing and stopping the screen is what plans the alarms.
        game.pause().stop();

        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        // The earliest alarm is at least 180 minutes after the calls above.
        assertTrue(next.getTriggerAtMs() >= before + 180 * 60_000L);
        send(next.operation);
        // Looked up by tag "unfinished_puzzle" and id 0, with "Cat" put in place of the
        // placeholder in both title and text.
        Notification unfinished = shown.getNotification("unfinished_puzzle", 0);
        assertEquals("Finish Cat", unfinished.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your puzzle Cat is waiting to be solved.", unfinished.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.notification_icon, unfinished.getSmallIcon().getResId());

        send(alarms.getNextScheduledAlarm().operation);
        // Fires the second alarm, then taps the "daily_puzzle" notification it posted.
        send(shown.getNotification("daily_puzzle", 0).contentIntent);
        // The tap opens the game and hands over the reward.
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("hint", NotificationsPlugin.NotificationsGetReward());
        // The reward is handed over once: the second read returns null.
        assertNull(NotificationsPlugin.NotificationsGetReward());
        // An object with no value for SetEnabled is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> NotificationsPlugin.NotificationsSetEnabled("{}"));
    }

    @Test
    public void backToTheAppDisabledOrFilteredNotificationsAreNotPlanned() {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        NotificationsManager notifications = NotificationsProvider.getInstance();
        // With the filter false, stopping plans only one of the two alarms.
        notifications.setFilterData("unfinished", false);
        game.pause().stop();
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Coming back to the app cancels the planned alarms, and stopping again plans them anew.
        game.restart();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        game.stop();
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Disabling cancels the planned alarms at once, and a later stop plans none.
        notifications.setEnabled(false);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        game.restart();
        game.stop();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void payloadWithoutRequiredFieldsIsDropped() {
        // The payload has id, name, delayInMinutes and title only, and the receiver is expected to
        // show nothing for it.
        app.sendBroadcast(new Intent(app, PlanNotificationReceiver.class)
                .putExtra("KEY_PLANNED_NOTIFICATION", "{\"id\":\"x\",\"name\":\"x\",\"delayInMinutes\":1,\"title\":\"t\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shown.size());
    }

    /**
     * Sends the PendingIntent, then idles the main looper so the receiver or activity it targets
     * runs before the caller checks.
     */
    private static void send(PendingIntent intent) throws PendingIntent.CanceledException {
        intent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
