package notificationcore

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lorrafen.notifications.model.Notification
import com.lorrafen.notifications.system.receiver.NotificationActionReceiver
import com.lorrafen.notifications.system.receiver.PlanNotificationReceiver
import notificationparser.NotificationParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * Plans the notifications of the plan file (assets/notifications.json) as alarms, each
 * delayInMinutes after [plan] (the app going to the background), shows one when
 * its alarm reaches [PlanNotificationReceiver], and keeps the reward of one tapped, which reaches
 * [NotificationActionReceiver], then opens the game.
 *
 * Each entry of the plan file is a notification as [NotificationParser] reads it, with an optional
 * "filter" object: the entry is planned only while each of its keys equals the filter data of that
 * key. "{key}" in the title and text is replaced by the placeholder of that key.
 */
class NotificationManager(private val context: Context, @DrawableRes private val smallIcon: Int) {

    val prefs: SharedPreferences =
        context.getSharedPreferences("com.lorrafen.notifications.SETTINGS", Context.MODE_PRIVATE)
    private val parser = NotificationParser()
    private val alarms get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun plan(filterData: Map<String, Any?>, placeholders: Map<String, String>) {
        val now = System.currentTimeMillis()
        for (entry in planFile()) {
            val planned = parser.parse(entry.toString()) ?: continue
            val filter = entry.optJSONObject("filter")
            if (filter != null && filter.keys().asSequence().any { filter.get(it).toString() != filterData[it].toString() }) {
                alarms.cancel(intent(PlanNotificationReceiver::class.java, planned))
                continue
            }
            val notification = planned.copy(
                timestamp = now + planned.delayInMinutes * 60_000L,
                title = fill(planned.title, placeholders),
                text = fill(planned.text, placeholders)
            )
            alarms.set(AlarmManager.RTC_WAKEUP, notification.timestamp, intent(PlanNotificationReceiver::class.java, notification))
        }
    }

    fun cancelAll() {
        for (entry in planFile()) {
            parser.parse(entry.toString())?.let { alarms.cancel(intent(PlanNotificationReceiver::class.java, it)) }
        }
    }

    fun onPlannedNotification(notification: Notification) {
        val manager = NotificationManagerCompat.from(context)
        val label = context.applicationInfo.loadLabel(context.packageManager)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(label).build()
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(smallIcon)
            .setContentTitle(notification.title)
            .setContentText(notification.text)
            .setPriority(notification.priority)
            .setAutoCancel(true)
            .setContentIntent(intent(NotificationActionReceiver::class.java, notification))
        resourceId(notification.largeIconResourceName, "drawable")?.let {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, it))
        }
        resourceId(notification.soundResourceName, "raw")?.let {
            builder.setSound(Uri.parse("android.resource://${context.packageName}/$it"))
        }
        manager.notify(notification.id, 0, builder.build())
    }

    fun onActionReceived(notification: Notification) {
        notification.rewardId?.let { prefs.edit().putString(KEY_REWARD, it).apply() }
        context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }

    /** The reward of the last tapped notification, once: it is cleared as it is read. */
    fun takeReward(): String? =
        prefs.getString(KEY_REWARD, null)?.also { prefs.edit().remove(KEY_REWARD).apply() }

    private fun planFile(): List<JSONObject> {
        val array = context.assets.open(PLAN_FILE).bufferedReader().use { JSONArray(it.readText()) }
        return (0 until array.length()).map { array.getJSONObject(it) }
    }

    private fun fill(text: String, placeholders: Map<String, String>): String =
        placeholders.entries.fold(text) { result, (key, value) -> result.replace("{$key}", value) }

    private fun resourceId(name: String?, type: String): Int? =
        name?.let { context.resources.getIdentifier(it, type, context.packageName) }?.takeIf { it != 0 }

    private fun intent(receiver: Class<*>, notification: Notification): PendingIntent = PendingIntent.getBroadcast(
        context,
        notification.id.hashCode(),
        Intent(context, receiver).putExtra(KEY_PLANNED_NOTIFICATION, parser.toJson(notification)),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    companion object {
        const val KEY_PLANNED_NOTIFICATION = "KEY_PLANNED_NOTIFICATION"
        private const val PLAN_FILE = "notifications.json"
        private const val CHANNEL_ID = "notifications"
        private const val KEY_REWARD = "reward"
    }
}
