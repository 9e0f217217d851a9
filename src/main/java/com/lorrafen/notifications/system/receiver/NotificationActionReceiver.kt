/*
 * Forwards each notification passed to onNotification, unchanged, to the controller's
 * onActionReceived handler.
 */
package com.lorrafen.notifications.system.receiver

import com.lorrafen.notifications.model.Notification

internal class NotificationActionReceiver : BaseNotificationReceiver() {

    override fun onNotification(notification: Notification) {
        notificationController().onActionReceived(notification)
    }
}
