/*
 * Supplies ConsentViewModel to ViewModelProvider, taking navigation, the consent manager and
 * resources from the ConsentComponent, and passing in the openMode fixed at construction.
 */
package com.lorrafen.consent2.ui.consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import consentcore.ConsentComponent

internal class ConsentViewModelFactory(
    private val consent: ConsentComponent,
    private val openMode: OpenMode,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of ConsentViewModel, such as
        // ViewModel itself. Any unrelated class throws.
        if (modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ConsentViewModel(
                navigator = consent.consentNavigation(),
                openMode = openMode,
                consentManager = consent.consentManager(),
                resourceProvider = consent.resourceProvider()
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
