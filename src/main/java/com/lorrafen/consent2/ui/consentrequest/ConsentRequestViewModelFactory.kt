package com.lorrafen.consent2.ui.consentrequest

import ab.ConsentRequestNavigator
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import db.ResourceProvider
import y9.ConsentManager
import za.ConsentLogger

/**
 * Factory that returns [ConsentRequestViewModel] for [SavedStateRegistryOwner].
 *
 * @param navigator to handle screens navigation
 * @param consentManager to observe consent result
 * @param consentLogger to send reports
 * @param resourceProvider to safely access resources
 */
internal class ConsentRequestViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val navigator: ConsentRequestNavigator,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ResourceProvider,
) : AbstractSavedStateViewModelFactory(owner, null) {

    /**
     * AbstractSavedStateViewModelFactory supplies a handle tied to the owner. With null default
     * args it starts empty on first creation and keeps the saved page after recreation.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // This passes for ConsentRequestViewModel or any of its supertypes, such as ViewModel. Any
        // other class is rejected.
        if (!modelClass.isAssignableFrom(ConsentRequestViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        @Suppress("UNCHECKED_CAST")
        return ConsentRequestViewModel(
            navigator = navigator,
            consentManager = consentManager,
            consentLogger = consentLogger,
            resourceProvider = resourceProvider,
            savedStateHandle = handle
        ) as T
    }
}
