/*
 * Creates the browser view model from the url, title, navigator and resource provider it was
 * given, for the fragment's viewModels delegate.
 */
package com.lorrafen.consent2.ui.browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import db.ResourceProvider
import xa.BrowserNavigator

internal class BrowserViewModelFactory(
    private val url: String,
    private val screenTitle: String,
    private val navigator: BrowserNavigator,
    private val resourceProvider: ResourceProvider
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that BrowserViewModel is not assignable to is rejected, so the unchecked cast
        // below returns only to a matching type.
        if (!modelClass.isAssignableFrom(BrowserViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return BrowserViewModel(
            url = url,
            screenTitle = screenTitle,
            navigator = navigator,
            resourceProvider = resourceProvider
        ) as T
    }
}
