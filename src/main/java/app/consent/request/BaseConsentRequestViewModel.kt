/*
 * Abstract view model for consent request screens. For as long as its scope lives, it collects
 * consent states from the consent manager and passes each one to onConsentStateChanged. Subclasses
 * publish their page through pageData, which is exposed read-only as pageLiveData.
 */
package app.consent.request

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

abstract class BaseConsentRequestViewModel(
    navigator: ConsentNavigator,
    val resourceProvider: ResourceProvider,
    val consentManager: ConsentComponents,
    val consentLogger: ConsentLogger,
    val savedStateHandle: SavedStateHandle,
    val closeOnFinish: Boolean
) : BaseViewModel<ConsentNavigator>(navigator) {

    val pageData = MutableLiveData<ConsentPage>()
    val pageLiveData: LiveData<ConsentPage> = pageData

    init {
        viewModelScope.launch {
            consentManager.consentStates().asFlow().collect { state ->
                onConsentStateChanged(state)
            }
        }
    }

    abstract fun loadContent()
    override fun onStarted() {}
    open fun onPageShown() {}
    open fun onPageHidden() {}

    /**
     * Overrides must call super so the FINISH close still runs. Clearing actionEnabled before
     * closing makes link handlers ignore taps that arrive during the close.
     */
    @CallSuper
    open fun onConsentStateChanged(state: ConsentState) {
        if (state == ConsentState.FINISH && closeOnFinish) {
            actionEnabled = false
            navigator.close()
        }
    }
}
