/*
 * Creates MelraNoViewModel for MelraNoFragment, passing the dependencies it was given plus the
 * SavedStateHandle the saved-state factory supplies for each request. Concrete implementations are
 * accepted and stored as their interface types, and the base factory gets no default arguments.
 * Each create call builds a new view model, and any other class is rejected.
 */
package melrano

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import consent2.ConsentComponents
import manager.ConsentComponentsImpl
import settings.ConsentSettingsState
import navigation.AdPrefsNavigator
import lat.LatProvider
import lat.LatProviderImpl
import resources.ResourceProvider
import logging.AdPrefsLogger
import logging.AdPrefsLoggerImpl
import screen.AdPrefsOpenMode

/**
 * [ViewModel] factory of [MelraNoViewModel].
 */
class MelraNoViewModelFactory(
    owner: MelraNoFragment,
    consentManager: ConsentComponentsImpl,
    latProvider: LatProviderImpl,
    private val navigator: AdPrefsNavigator,
    private val resourceProvider: ResourceProvider,
    private val uiConfig: UiConfig,
    logger: AdPrefsLoggerImpl,
    private val melraNoCache: ConsentSettingsState,
    private val openMode: AdPrefsOpenMode,
) : AbstractSavedStateViewModelFactory(owner, null) {

    /**
     * The implementations are kept as the interfaces that MelraNoViewModel takes.
     */
    private val consentManager: ConsentComponents = consentManager

    private val latProvider: LatProvider = latProvider

    private val melraNoLogger: AdPrefsLogger = logger

    /**
     * The unchecked cast holds, since this branch is entered only when T is MelraNoViewModel or
     * one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        if (modelClass.isAssignableFrom(MelraNoViewModel::class.java)) {
            return MelraNoViewModel(
                consentManager = consentManager,
                latProvider = latProvider,
                navigator = navigator,
                resourceProvider = resourceProvider,
                uiConfig = uiConfig,
                logger = melraNoLogger,
                savedState = handle,
                melraNoCache = melraNoCache,
                melraNoOpenMode = openMode
            ) as T
        }
        // Requests for any class the check rejects end here with an exception rather than a null
        // result.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
