package consent

import android.app.Activity
import consentcore.ConsentComponent
import kotlinx.coroutines.rx2.await

/**
 * Asks for the consent again: runs the start check, which reads the gate again and pushes the new
 * result to the consent screens.
 */
object ConsentRequester {
    @Suppress("UNUSED_PARAMETER")
    suspend fun request(activity: Activity, acceptedRequired: Boolean, showForm: Boolean) {
        ConsentComponent.get().consentManager().start().await()
    }
}
