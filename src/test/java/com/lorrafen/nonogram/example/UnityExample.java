/*
 * Drives the plug-ins the way the game would and prints each answer instead of asserting it. It
 * opens the launcher activity and queries NonoUnityUtils, then schedules a test notification. The
 * alarm is replayed through NotificationsService and every notification shown is printed, followed
 * by the notifications, consent, A/B test, promo slider, config and cross-promo plug-ins. Messages
 * sent to Unity are read from the "Unity" log tag and printed after each group of calls.
 */
package com.lorrafen.nonogram.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.lorrafen.config.unity.ConfigPlugin;
import com.lorrafen.consent.unity.ConsentPlugin;
import com.lorrafen.crosspromo.unity.CrossPromoPlugin;
import com.lorrafen.nonogram.UnityPlayerActivity;
import com.lorrafen.notifications.unity.NotificationsPlugin;
import com.lorrafen.promoslider.unity.PromoSliderPlugin;
import com.meldenor.abtest.unity.AbTestPlugin;
import com.lorrafen.nonogram.unity.NonoUnityUtils;
import com.lorrafen.nonogram.unity.notifications.NotificationUtil;
import com.lorrafen.nonogram.unity.notifications.NotificationsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The program under Robolectric, with this class in the part of Unity's C# side: the manifest's
 * NonogramApplication starts the modules, the launcher opens, then the calls that the game makes into
 * the plug-ins are played and what came back is printed. Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    private static void print(String call, Object answer) {
        // Prints one line per call in the form "call -> answer".
        System.out.println(call + " -> " + answer);
    }

    private static void printUnityMessages() {
        // Idles first so that messages posted to the main thread are logged before they are read;
        // clearing afterwards means each later print shows only new messages.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("  Unity was sent " + item.msg);
        }
        ShadowLog.clear();
    }

    @Test
    public void play() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Prints the activity's class and the toString of its content view.
        print("launcher", activity.getClass().getName() + " showing " + activity.findViewById(android.R.id.content));

        print("NonoUnityUtils.GetSafeArea()", Arrays.toString(NonoUnityUtils.GetSafeArea()));
        print("NonoUnityUtils.GetLocale()", NonoUnityUtils.GetLocale());
        print("NonoUnityUtils.IsEmojiSafe()", NonoUnityUtils.IsEmojiSafe());
        print("NonoUnityUtils.AutoRotationEnabled()", NonoUnityUtils.AutoRotationEnabled());
        print("NonoUnityUtils.GetStoragePermissionState()", NonoUnityUtils.GetStoragePermissionState());
        // The object and method name the Unity receiver of the reply, which printUnityMessages
        // shows just below.
        NonoUnityUtils.InitSystemUI("GameController", "OnSystemUIReady", 1);
        print("NonoUnityUtils.InitSystemUI(GameController, OnSystemUIReady, 1)", "");
        printUnityMessages();

        NotificationUtil.SendTest();
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // Shows the delay in whole seconds between now and the alarm's trigger time, rounded down
        // by integer division.
        print("NotificationUtil.SendTest()", "alarm at +" + (alarm.getTriggerAtMs() - System.currentTimeMillis()) / 1000 + " s");
        // Replays the alarm by starting NotificationsService with the intent saved in the alarm's
        // PendingIntent; startCommand gets flags 0 and start id 1.
        Robolectric.buildService(NotificationsService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Prints the title and text of every notification the manager holds.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            print("  notification shown", n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT));
        }

        // The other plug-ins. The app's server is not reached here (no host set): what needs it
        // answers from what is stored or bundled.
        print("NotificationsPlugin.NotificationsIsEnabled()", NotificationsPlugin.NotificationsIsEnabled());
        // Sets the placeholder "puzzle" to "Cat".
        NotificationsPlugin.NotificationsSetPlaceholder("{\"key\":\"puzzle\",\"value\":\"Cat\"}");
        ConsentPlugin.ConsentInit("{\"unityObject\":\"ConsentListener\"}");
        print("ConsentPlugin.hasConsent()", ConsentPlugin.hasConsent());
        // The group is applied before AbTestInit, and the group read after init is printed.
        AbTestPlugin.ApplyAbGroup("board_size", "L");
        AbTestPlugin.AbTestInit("{\"unityObject\":\"UnityAbTestPlugin\"}");
        print("AbTestPlugin.GetAbTestGroup(board_size)", AbTestPlugin.GetAbTestGroup("board_size"));
        print("PromoSliderPlugin.IsRtlLocale()", PromoSliderPlugin.IsRtlLocale());
        print("PromoSliderPlugin.GetConfig()", PromoSliderPlugin.GetConfig());
        ConfigPlugin.ConfigInit("{\"unityObject\":\"UnityConfigPlugin\"}");
        print("ConfigPlugin.GetConfigValue(promo_slider)", ConfigPlugin.GetConfigValue("promo_slider"));
        print("CrossPromoPlugin.CrossPromoIsEnabled()", CrossPromoPlugin.INSTANCE.CrossPromoIsEnabled());
        // Prints the messages that the init calls above sent to Unity.
        printUnityMessages();
    }
}
