package ab

import com.lorrafen.consent2.ui.consentrequest.ConsentPage

/**
 * Navigation of the consent request screen.
 */
internal interface ConsentRequestNavigator {
    fun open(title: String, url: String)
    fun openPrivacySettings()
    fun show(page: ConsentPage)
    fun close()
}
