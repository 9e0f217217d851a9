package com.lorrafen.consent2.ui.privacysettings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bb.PrivacySettingsLogger
import cb.PrivacySettingsNavigator
import db.ResourceProvider
import db.UrlProvider
import ja.AppliesProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import y9.ConsentManager

/**
 * Factory that returns [PrivacySettingsViewModel]
 *
 * @param context used to provide url to load
 * @param consentManager to manage resolved consent result
 * @param openSupportAction closure to open support
 * @param navigator to handle screens navigation
 * @param logger to send reports
 * @param appliesProvider to define current region
 * @param resourceProvider to safely access resources
 */
internal class PrivacySettingsViewModelFactory(
    private val context: Context,
    private val consentManager: ConsentManager,
    private val openSupportAction: () -> Unit,
    private val navigator: PrivacySettingsNavigator,
    private val logger: PrivacySettingsLogger,
    private val appliesProvider: AppliesProvider,
    private val resourceProvider: ResourceProvider,
) : ViewModelProvider.Factory {

    /**
     * Each call builds a new ViewModel with a fresh url from the current base url.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for PrivacySettingsViewModel or any supertype. Any other class throws.
        if (!modelClass.isAssignableFrom(PrivacySettingsViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }

        @Suppress("UNCHECKED_CAST")
        return PrivacySettingsViewModel(
            url = buildWebUrl(context),
            consentManager = consentManager,
            openSupportAction = openSupportAction,
            navigator = navigator,
            logger = logger,
            appliesProvider = appliesProvider,
            resourceProvider = resourceProvider
        ) as T
    }

    /**
     * Appends "/setup" to the base url from UrlProvider and parses it as an HttpUrl. If the base
     * url ends with "/", the result contains "//setup".
     */
    private fun buildWebUrl(context: Context): String {
        return (UrlProvider.getBaseUrl(context) + "/setup").toHttpUrl()
            .toString()
    }
}
