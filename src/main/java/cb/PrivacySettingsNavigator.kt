/*
 * Moves the privacy settings screen through the router: forward to the ad purposes screen, to a
 * titled web page, or back.
 */
package cb

import com.lorrafen.consent2.ui.adpreferences.purposes.PurposesFragment
import consentcore.NavigationRouter

/**
 * Navigation of the privacy settings screen.
 */
class PrivacySettingsNavigator(private val router: NavigationRouter) {

    fun openAdsPreferences() = router.open(PurposesFragment::class.java)

    fun open(title: String, url: String) = router.openBrowser(title, url)

    fun close() = router.back()
}
