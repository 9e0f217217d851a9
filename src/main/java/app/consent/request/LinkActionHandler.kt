/*
 * Handles link taps for a page by resolving the action string to a LinkAction and running it
 * against the fragment's view model. Unknown actions are only logged as warnings. URL actions
 * record the click with the page's screen name and open the URL under its title. Screen actions
 * open the terms options page or the legitimate interest screen. An action runs only while
 * actionEnabled is true.
 */
package app.consent.request

import com.lorrafen.consent2.ui.base.navigation.LinkAction
import java.util.logging.Level

class LinkActionHandler(
    val fragment: ConsentRequestFragment,
    val page: ConsentPage,
) : (String) -> Unit {
    override fun invoke(action: String) {
        with(fragment.getViewModel()) {
            val screenName = page.screenName
            when (val linkAction = LinkAction.fromAction(action)) {
                null -> {
                    val log = AppLogs.defaultLog
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.WARNING,
                            "[ConsentRequestViewModel] action=$action should be implemented"
                        )
                    }
                }
                is LinkAction.UrlAction -> if (actionEnabled) {
                    // Cleared before opening, so a quick second tap finds it false and does not
                    // open the URL twice.
                    actionEnabled = false

                    consentLogger.onLinkClicked(linkAction.url, screenName)
                    navigator.openUrl(
                        resourceProvider.getString(linkAction.titleResId),
                        linkAction.url
                    )
                }
                is LinkAction.ScreenAction -> when (linkAction) {
                    LinkAction.ScreenAction.open_option_screen -> if (actionEnabled) {
                        // Unlike the other branches, this leaves actionEnabled set, so links stay
                        // usable after moving to the options page.
                        navigator.navigateToPage(ConsentPage.TermsOptionsPage)
                    }
                    LinkAction.ScreenAction.open_leg_int -> if (actionEnabled) {
                        actionEnabled = false

                        navigator.navigateToScreen(ConsentScreen.SHOW_LEGITIMATE_INTEREST)
                    }
                }
            }
        }
    }
}
