/*
 * Gives each notification receiver a manager taken from NotificationComponent, fetched on first
 * access of manager and then reused by that receiver instance.
 */
package com.lorrafen.notifications.system.receiver

import android.content.BroadcastReceiver
import notificationcore.NotificationComponent
import notificationcore.NotificationManager

abstract class BaseNotificationsReceiver : BroadcastReceiver() {

    private val lazyManager by lazy(LazyThreadSafetyMode.NONE) { NotificationComponent.get().manager() }
    protected val manager: NotificationManager
        get() = lazyManager
}
