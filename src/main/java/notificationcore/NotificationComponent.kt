/*
 * A process-wide holder: init must run before any get, and each later init replaces the held
 * manager.
 */
package notificationcore

import android.content.Context
import androidx.annotation.DrawableRes

/** Holds the module's [NotificationManager], made by [init] at the app's start. */
class NotificationComponent private constructor(private val manager: NotificationManager) {

    fun manager(): NotificationManager = manager

    companion object {
        private var instance: NotificationComponent? = null

        @JvmStatic
        fun init(context: Context, @DrawableRes smallIcon: Int) {
            // Uses the application context, so the manager keeps no activity alive.
            instance = NotificationComponent(NotificationManager(context.applicationContext, smallIcon))
        }

        /**
         * Throws IllegalStateException while init hasn't run.
         */
        @JvmStatic
        fun get(): NotificationComponent =
            checkNotNull(instance) { "NotificationsProvider.init() wasn't called" }
    }
}
