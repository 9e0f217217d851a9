package com.lorrafen.notifications.system.receiver

import com.lorrafen.notifications.model.Notification
import notificationcore.NotificationManager

/** A receiver of one notification, which it hands to the module's controller. */
abstract class BaseNotificationReceiver : BaseNotificationPayloadReceiver() {

    final override fun onPayloadReceived(plannedNotification: Notification) {
        onNotification(plannedNotification)
    }

    abstract fun onNotification(notification: Notification)

    protected fun notificationController(): NotificationManager = manager
}
