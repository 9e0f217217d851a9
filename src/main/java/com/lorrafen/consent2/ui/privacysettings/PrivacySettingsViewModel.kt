/*
 * Backs the privacy settings screen, which loads a fixed url and reports user actions back through
 * this class. It keeps a title LiveData that falls back to a string resource. It maps the "Do not
 * sell my data" toggle to the do-not-sell consent state in ConsentManager and forwards events to
 * the logger. Navigator calls for ads preferences, closing and links are gated by the inherited
 * isNavigatorReady flag, which each of them clears before navigating.
 */
package com.lorrafen.consent2.ui.privacysettings

import aa.UserConsentState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bb.PrivacySettingsLogger
import cb.PrivacySettingsNavigator
import com.lorrafen.nonogram.R
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.extensions.isNotNullOrEmpty
import db.ResourceProvider
import ja.AppliesProvider
import ja.Region
import y9.ConsentManager

internal class PrivacySettingsViewModel(
    /**
     * URL address to load
     */
    private val url: String,
    private val consentManager: ConsentManager,
    private val appliesProvider: AppliesProvider,
    private val openSupportAction: () -> Unit,
    navigator: PrivacySettingsNavigator,
    private val logger: PrivacySettingsLogger,
    private val resourceProvider: ResourceProvider,
) : BaseConsentViewModel<PrivacySettingsNavigator>(navigator) {

    /**
     * Title of the screen LiveData
     */
    private val _title = MutableLiveData(getDefaultTitle())
    val title: LiveData<String> = _title

    /**
     * Also called from the _title initializer; this works because resourceProvider is a
     * constructor property, assigned before body initializers run.
     */
    private fun getDefaultTitle(): String {
        return resourceProvider.getString(R.string.privacy_settings_title)
    }

    /**
     * Current region
     */
    val region: Region get() = appliesProvider.region

    /**
     * Send report
     */
    fun logEvent(eventName: String, params: Map<String, String>) {
        logger.logEvent(eventName, params)
    }

    /**
     * Update current title
     */
    fun updateTitle(newTitle: String?) {
        // A title that isNotNullOrEmpty rejects, such as null or "", resets the default title
        // rather than blanking the screen.
        _title.value = if (newTitle.isNotNullOrEmpty()) {
            newTitle
        } else {
            getDefaultTitle()
        }
    }

    /**
     * Open adsPreferences screen
     */
    fun openAdsPreferencesScreen() {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.openAdsPreferences()
        }
    }

    /**
     * Close current screen
     */
    fun close() {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.close()
        }
    }

    /**
     * Returns the constructor url unchanged.
     */
    fun getUrl(): String {
        return url
    }

    /**
     * True when the stored state is rejected, which is what setDoNotSellDataState writes for "on".
     */
    val isDoNotSellMyDataEnabled: Boolean
        get() = consentManager.doNotSellConsent().state.isRejected()

    /**
     * Enable/Disable `Do not sell my data`
     */
    fun setDoNotSellDataState(status: String) {
        // Only the exact string "on" turns the opt-out on as REJECTED; "off", "ON" or any other
        // value gives ACCEPTED.
        val userConsetState = if (status == "on") UserConsentState.REJECTED else UserConsentState.ACCEPTED
        consentManager.doNotSellConsent().updateState(userConsetState)
    }

    /**
     * Open link
     */
    fun openLink(link: String) {
        if (isNavigatorReady) {
            isNavigatorReady = false
            // A recognised link opens under its resource title with the action's url; any other
            // link opens as given with an empty title.
            val action = LinkAction.fromUrl(link)
            navigator.open(
                title = if (action != null) {
                    resourceProvider.getString(action.titleResId)
                } else {
                    ""
                },
                url = if (action != null) {
                    action.url
                } else {
                    link
                }
            )
        }
    }

    /**
     * Open support
     */
    fun openSupport() {
        // Runs the supplied closure directly, without checking or clearing isNavigatorReady.
        openSupportAction.invoke()
    }

    companion object {
        @JvmField
        val PRIVACY_SETTINGS_VIEW_MODEL_KCLASS = PrivacySettingsViewModel::class
    }
}
