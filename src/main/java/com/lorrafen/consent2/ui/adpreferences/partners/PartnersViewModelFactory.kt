/*
 * Lets a ViewModelProvider build a PartnersViewModel from the navigator, consent manager, resource
 * provider and logger given to this factory.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import db.ResourceProvider
import logging.ConsentEventLogger
import navigation.ConsentNavigator
import y9.ConsentManager

internal class PartnersViewModelFactory(
    private val navigator: ConsentNavigator,
    private val consentManager: ConsentManager,
    private val resourceProvider: ResourceProvider,
    private val logger: ConsentEventLogger
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class throws IllegalArgumentException. The unchecked cast holds
        // because T has just been checked to be assignable from PartnersViewModel.
        if (modelClass.isAssignableFrom(PartnersViewModel::class.java)) {
            return PartnersViewModel(
                consentManager = consentManager,
                navigator = navigator,
                resourceProvider = resourceProvider,
                logger = logger
            ) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
