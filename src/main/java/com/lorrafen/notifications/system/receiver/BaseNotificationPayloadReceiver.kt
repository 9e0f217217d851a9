/*
 * Base receiver that turns a broadcast into a parsed Notification for subclasses: onReceive
 * silently drops the broadcast when the context, the intent, the planned-notification string extra
 * or the parse result is missing, and otherwise passes the parsed value to onPayloadReceived.
 */
package com.lorrafen.notifications.system.receiver

import android.content.Context
import android.content.Intent
import com.lorrafen.notifications.model.Notification
import notificationparser.NotificationParser

/**
 * Reads the planned notification from the intent extras and passes it to
 * [onPayloadReceived].
 */
abstract class BaseNotificationPayloadReceiver : BaseNotificationsReceiver() {

    private val parser = NotificationParser()

    final override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        if (context == null || intent == null) return

        val plannedNotificationJsonValue =
            intent.getStringExtra("KEY_PLANNED_NOTIFICATION")
                ?: return
        // A string that the parser rejects ends processing here, so subclasses only ever see
        // non-null notifications.
        val plannedNotification = parser.parse(plannedNotificationJsonValue) ?: return

        onPayloadReceived(plannedNotification)
    }

    abstract fun onPayloadReceived(plannedNotification: Notification)

}
