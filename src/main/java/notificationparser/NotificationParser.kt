package notificationparser

import com.lorrafen.notifications.internal.log.NotificationsLog
import com.lorrafen.notifications.model.Notification
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads and writes a [Notification] as JSON, the form it takes in the plan file and in the
 * "KEY_PLANNED_NOTIFICATION" extra. The plan file leaves timestamp out.
 */
class NotificationParser {

    /** Null when the JSON doesn't parse or lacks a required field. */
    fun parse(json: String): Notification? = try {
        val o = JSONObject(json)
        Notification(
            o.optLong("timestamp"),
            o.getString("id"),
            o.getString("name"),
            o.getInt("delayInMinutes"),
            o.optInt("type"),
            o.optInt("priority"),
            o.getString("title"),
            o.getString("text"),
            o.optString("rewardId").ifEmpty { null },
            o.optString("soundResourceName").ifEmpty { null },
            o.optString("largeIconResourceName").ifEmpty { null }
        )
    } catch (e: JSONException) {
        NotificationsLog.w("couldn't parse notification $json", e)
        null
    }

    fun toJson(notification: Notification): String = JSONObject()
        .put("timestamp", notification.timestamp)
        .put("id", notification.id)
        .put("name", notification.name)
        .put("delayInMinutes", notification.delayInMinutes)
        .put("type", notification.type)
        .put("priority", notification.priority)
        .put("title", notification.title)
        .put("text", notification.text)
        .putOpt("rewardId", notification.rewardId)
        .putOpt("soundResourceName", notification.soundResourceName)
        .putOpt("largeIconResourceName", notification.largeIconResourceName)
        .toString()
}
