/*
 * Models each consent screen as a sealed set of pages. Each page holds its body content and links,
 * optional string resources for title, subtitle, buttons and icon, and an attribute for the
 * navigation icon. It also holds the screen name that link handling passes to the logger, and
 * whether the page can be dismissed. Content links either carry an action string that the link
 * handler resolves or, for the ads page, a list taken from the page's params.
 */
package app.consent.request

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.nonogram.R

sealed class ConsentPage(
    val content: PageContent,
    @StringRes val titleResId: Int? = null,
    @StringRes val subtitleResId: Int? = null,
    @StringRes val positiveButtonResId: Int? = null,
    @StringRes val closeButtonResId: Int? = null,
    @StringRes val iconResId: Int? = null,
    @AttrRes val navigationIconResId: Int? = null,
    val screenName: String,
    val dismissible: Boolean = false
) {
    // Pages with the default close button and the back navigation icon
    constructor(
        content: PageContent,
        titleResId: Int?,
        positiveButtonResId: Int?,
        screenName: String
    ) : this(
        content = content,
        titleResId = titleResId,
        positiveButtonResId = positiveButtonResId,
        closeButtonResId = 2131951822,
        navigationIconResId = R.attr.eb_consent_nav_backIcon,
        screenName = screenName
    )

    /**
     * Uses the close icon instead of the back icon, and can be dismissed only when
     * navigationBarVisible is true.
     */
    data class ConsentOptInPage(val navigationBarVisible: Boolean) : ConsentPage(
        content = PageContent(2131951871),
        titleResId = 2131951872,
        closeButtonResId = 2131951869,
        iconResId = 2131951870,
        navigationIconResId = R.attr.eb_consent_nav_closeIcon,
        screenName = "opt_in",
        dismissible = navigationBarVisible
    )

    /**
     * Goes through the secondary constructor, so it gets the default close button and back icon.
     * The ListLink lambda returns params, so a page built with two params yields those two entries
     * in its list link.
     */
    data class ConsentAdsPage(val params: List<String>) : ConsentPage(
        PageContent(
            2131951888,
            ContentLink.Action(
                txtRes = 2131951889,
                action = LinkAction.UrlAction.open_ads_privacy_url.action
            ),
            ContentLink.ListLink { params },
            ContentLink.Action(
                txtRes = 2131951890,
                action = LinkAction.ScreenAction.open_leg_int.action
            )
        ),
        2131951858,
        2131951846,
        "ads"
    ) {
        // The no-argument form builds the page with an empty params list, so the list link yields
        // nothing.
        constructor() : this(emptyList())
    }

    /**
     * Has a title but no positive button, plus the default close button and back icon. Its third
     * link opens the options page inside the flow rather than a URL.
     */
    object TermsPage : ConsentPage(
        PageContent(
            2131951898,
            ContentLink.Action(
                txtRes = 2131951899,
                action = LinkAction.UrlAction.open_terms_url.action,
            ),
            ContentLink.Action(
                txtRes = 2131951900,
                action = LinkAction.UrlAction.open_privacy_url.action,
            ),
            ContentLink.Action(
                txtRes = 2131951901,
                action = LinkAction.ScreenAction.open_option_screen.action
            )
        ),
        2131951905,
        null,
        "terms"
    )

    /**
     * Uses the primary constructor directly, so it has no title, positive button or close button,
     * only a subtitle. It can be dismissed, and its third link reuses the privacy URL action under
     * a different label.
     */
    object TermsOptionsPage : ConsentPage(
        content = PageContent(
            2131951903,
            ContentLink.Action(
                txtRes = 2131951899,
                action = LinkAction.UrlAction.open_terms_url.action
            ),
            ContentLink.Action(
                txtRes = 2131951900,
                action = LinkAction.UrlAction.open_privacy_url.action
            ),
            ContentLink.Action(
                txtRes = 2131951902,
                action = LinkAction.UrlAction.open_privacy_url.action
            )
        ),
        subtitleResId = 2131951904,
        navigationIconResId = R.attr.eb_consent_nav_backIcon,
        screenName = "terms_options",
        dismissible = true
    )
}
