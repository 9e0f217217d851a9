/*
 * Builds PurposesViewModel with the consent manager, navigator, UI config and logger it was given,
 * plus a SavedStateHandle backed by the owner's saved-state registry. Because default arguments
 * are null, that handle starts with only the state the registry restored.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import y9.ConsentManager
import logging.ConsentEventLogger
import navigation.ConsentNavigator

/**
 * This is a class which produces [PurposesViewModel] instances.
 */
internal class PurposesViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val consentManager: ConsentManager,
    private val navigator: ConsentNavigator,
    private val uiConfig: UiConfig,
    private val logger: ConsentEventLogger,
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        savedStateHandle: SavedStateHandle,
    ): T {
        // isAssignableFrom also matches a requested supertype such as ViewModel itself; any other
        // class throws, and the unchecked cast to T relies on this check.
        return if (modelClass.isAssignableFrom(PurposesViewModel::class.java)) {
            PurposesViewModel(consentManager, navigator, uiConfig, logger, savedStateHandle)
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        } as T
    }
}
