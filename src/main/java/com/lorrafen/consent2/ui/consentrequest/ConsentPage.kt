/*
 * Fixed configurations of the consent request screen's three pages. Each holds its title, button
 * and message texts, flags for the title, navigation bar and message action, and a screen name.
 * fromScreenName maps a stored name back to its page.
 */
package com.lorrafen.consent2.ui.consentrequest

import androidx.annotation.StringRes
import com.lorrafen.nonogram.R

/**
 * Pages of the consent request screen: the easy consent message, its detail popup and the full
 * ads consent page.
 */
internal sealed class ConsentPage(
    @StringRes val titleRes: Int?,
    val isTitleVisible: Boolean,
    @StringRes val positiveActionRes: Int,
    val usesNavigationBar: Boolean,
    @StringRes val messageRes: Int,
    val isMessageActionVisible: Boolean,
    @StringRes val messageActionRes: Int?,
    val screenName: String,
) {

    /**
     * The message page has no title or message action, so both resource ids are null.
     */
    object MessagePage : ConsentPage(
        titleRes = null,
        isTitleVisible = false,
        positiveActionRes = R.string.eb_consent_accept,
        usesNavigationBar = false,
        messageRes = R.string.eb_consent_message_page_text,
        isMessageActionVisible = false,
        messageActionRes = null,
        screenName = "easy_consent",
    )

    object PopupPage : ConsentPage(
        titleRes = R.string.eb_consent_popup_page_title,
        isTitleVisible = true,
        positiveActionRes = R.string.eb_consent_ok,
        usesNavigationBar = true,
        messageRes = R.string.eb_consent_popup_page_text,
        isMessageActionVisible = false,
        messageActionRes = null,
        screenName = "easy_consent_options",
    )

    /**
     * Only this page shows the message action, which opens the options.
     */
    object FullPage : ConsentPage(
        titleRes = R.string.eb_consent_full_page_title,
        isTitleVisible = true,
        positiveActionRes = R.string.eb_consent_accept,
        usesNavigationBar = false,
        messageRes = R.string.eb_consent_full_page_text,
        isMessageActionVisible = true,
        messageActionRes = R.string.eb_consent_manage_options,
        screenName = "ads_consent",
    )

    companion object {
        /**
         * Returns null for a null or unknown name. "ads_consent" gives FullPage and "other" gives
         * null.
         */
        fun fromScreenName(screenName: String?): ConsentPage? =
            listOf(MessagePage, PopupPage, FullPage).firstOrNull { it.screenName == screenName }
    }
}
