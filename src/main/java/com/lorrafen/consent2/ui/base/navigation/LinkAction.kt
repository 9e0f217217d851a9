/*
 * Maps action strings from UI links to typed actions. UrlAction objects carry a title string
 * resource and a web address to open, while ScreenAction objects stand for in-app screens and
 * carry no data. An action's name is its object's simple class name. fromAction strips the scheme
 * and compares what is left against those names, logging and returning null when nothing matches.
 * fromUrl does the reverse lookup by address and also returns null when nothing matches.
 */
package com.lorrafen.consent2.ui.base.navigation

import androidx.annotation.StringRes
import com.lorrafen.nonogram.R
import consentlog.AppLogs
import java.util.logging.Level

/**
 * List of UI events which requires additional app logic.
 *
 * Each action name must be unique because actions are looked up by [action].
 */
internal sealed class LinkAction {

    /** Name of this action, equal to its simple class name */
    val action: String get() = javaClass.simpleName

    /**
     * Every subclass is an object, so lookups hand back shared singletons that callers can compare
     * by identity.
     */
    internal sealed class UrlAction(@StringRes val titleResId: Int, val url: String) :
        LinkAction() {

        /**
         * The object's name is the accepted action string, so renaming it changes which input
         * fromAction resolves.
         */
        object open_terms_url :
            UrlAction(
                url = "https://studio.example/terms.no-nav",
                titleResId = R.string.eb_consent_policy_terms
            )

        object open_privacy_url :
            UrlAction(
                url = "https://studio.example/privacy.no-nav",
                titleResId = R.string.eb_consent_policy_privacy
            )

        object open_ads_privacy_url :
            UrlAction(
                url = "https://studio.example/privacy.no-nav#appendix_a",
                titleResId = R.string.eb_consent_policy_privacy
            )

        object open_tcf_url :
            UrlAction(
                url = "https://iabeurope.eu/tcf-2-0/",
                titleResId = R.string.eb_consent_ads_settings_opt_out_title
            )

        object open_agap_policy :
            UrlAction(
                url = "https://policies.google.com/technologies/cookies?hl=en-US",
                titleResId = R.string.eb_consent_policy_privacy
            )

        object open_opt_out_privacy_url :
            UrlAction(
                url = "https://studio.example/privacy.no-nav#targeted_ad",
                titleResId = R.string.eb_consent_policy_privacy
            )
    }

    internal sealed class ScreenAction : LinkAction() {

        object open_option_screen : ScreenAction()

        object open_leg_int : ScreenAction()
    }

    companion object {

        /**
         * Both from and parse pass their input unchanged to fromAction.
         */
        fun from(actionPath: String?): LinkAction? = fromAction(actionPath)

        fun parse(actionPath: String?): LinkAction? = fromAction(actionPath)

        /** The url action whose url is [url], or null. */
        fun fromUrl(url: String?): UrlAction? =
            listOf(
                UrlAction.open_terms_url, UrlAction.open_privacy_url, UrlAction.open_ads_privacy_url,
                UrlAction.open_tcf_url, UrlAction.open_agap_policy, UrlAction.open_opt_out_privacy_url
            ).firstOrNull { it.url == url }

        private const val actionScheme = "action://"

        /**
         * Returns action corresponding to [actionPath] with [actionScheme] removed,
         * or null if there is none.
         */
        fun fromAction(actionPath: String?): LinkAction? {
            val path = actionPath?.replace(actionScheme, "")

            // The names are distinct, so at most one branch can match, and the order of the
            // branches does not change the result.
            return when (path) {
                UrlAction.open_terms_url.action ->
                    UrlAction.open_terms_url
                UrlAction.open_privacy_url.action ->
                    UrlAction.open_privacy_url
                UrlAction.open_ads_privacy_url.action ->
                    UrlAction.open_ads_privacy_url
                UrlAction.open_tcf_url.action ->
                    UrlAction.open_tcf_url
                UrlAction.open_agap_policy.action ->
                    UrlAction.open_agap_policy
                UrlAction.open_opt_out_privacy_url.action ->
                    UrlAction.open_opt_out_privacy_url
                ScreenAction.open_leg_int.action ->
                    ScreenAction.open_leg_int
                ScreenAction.open_option_screen.action ->
                    ScreenAction.open_option_screen
                else -> {
                    // A null or unknown path ends up here. The message is logged at CONFIG level
                    // only when AppLogs reports that logging is enabled, and it records the
                    // original input with the scheme included.
                    val logger = AppLogs.logger
                    if (logger.isEnabled) {
                        logger.javaLogger.log(
                            Level.CONFIG,
                            "[LinkAction] action=$actionPath should be implemented"
                        )
                    }
                    // Callers get null for every unmatched path, including null input.
                    null
                }
            }
        }
    }
}
