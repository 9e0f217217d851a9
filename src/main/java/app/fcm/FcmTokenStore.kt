/*
 * Exposes the stored messaging token as a string preference, backed by its own shared-preferences
 * file and the messaging core's scope.
 */
package app.fcm

import android.content.Context
import messaging.MessagingCore
import prefs.Preference
import prefs.Preferences
import storage.SharedPrefs

internal class FcmTokenStore(context: Context) {

    val token: Preference<String> = Preferences(
        SharedPrefs.getPreferences(context, "com.lorrafen.fcm.FCM_SETTINGS"),
        MessagingCore.scope
    ).getString("fcm_token", "")
}
