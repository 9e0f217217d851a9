package xa

import consentcore.NavigationRouter

/**
 * Navigation of the in-app browser screen.
 */
class BrowserNavigator(private val router: NavigationRouter) {
    fun close() = router.back()
}
