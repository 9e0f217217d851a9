/*
 * Maps the consent request's navigation calls onto the host router's browser, privacy settings and
 * finish.
 */
package requestnavigation

import ab.ConsentRequestNavigator
import com.lorrafen.consent2.ui.consentrequest.ConsentPage
import consentcore.NavigationRouter
import logging.AppLogger

/**
 * [ConsentRequestNavigator] on the host's router; close ends the flow.
 */
internal class ConsentRequestNavigationAdapter(private val router: NavigationRouter) : ConsentRequestNavigator {

    override fun open(title: String, url: String) = router.openBrowser(title, url)

    override fun openPrivacySettings() = router.openPrivacySettings()

    /**
     * Opens nothing: showing a page only writes its screen name to the app log.
     */
    override fun show(page: ConsentPage) = AppLogger.log("[ConsentRequest] show page=${page.screenName}")

    override fun close() = router.finish()
}
