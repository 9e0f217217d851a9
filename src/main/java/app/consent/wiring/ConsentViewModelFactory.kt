/*
 * Builds the ConsentViewModel from the consent manager's pipeline, UI consent manager and event
 * sender, plus the mode and cache it is given.
 */
package app.consent.wiring

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.consent2.ui.consent.ConsentViewModel
import dj.ConsentCache
import consent2.ConsentManagerImpl

internal class ConsentViewModelFactory(
    val consent: ConsentManagerImpl,
    val mode: ConsentMode,
    val cache: ConsentCache
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts ConsentViewModel and any of its supertypes, so a request for
        // ViewModel::class.java also gets a ConsentViewModel. Any unrelated class throws.
        if (!modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        @Suppress("UNCHECKED_CAST")
        return ConsentViewModel(
            navigator = consent.consentPipeline,
            consentManager = consent.uiManager.consentManager,
            eventSender = consent.uiManager.eventSender,
            mode = mode,
            cache = cache
        ) as T
    }
}
