/*
 * Forwards each notification passed to onNotification, unchanged, to the controller's
 * onPlannedNotification handler.
 */
package com.lorrafen.notifications.system.receiver

import com.lorrafen.notifications.model.Notification

internal class PlanNotificationReceiver : BaseNotificationReceiver() {

    override fun onNotification(notification: Notification) {
        notificationController().onPlannedNotification(notification)
    }
}
