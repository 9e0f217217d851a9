/*
 * Adapts two kinds of change events, chosen by `kind`. When `kind` is 0, `target` is a
 * `ConsentController2` and `value` is a list of `PurposeItem`; it rebuilds the stored ads partner
 * consents and writes them back through the controller's store. For any other `kind`, `target` is
 * a `WebPageController` and `value` is a `PageState`; it syncs the loader, the content and error
 * views and the retry button, and may reload the configured URL.
 */
package consent

import adspartner.AdsPartnerListStateInfo
import adspartner.PurposeItem
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import consentlog.AppLogs
import java.util.logging.Level
import webpage.PageErrorType
import webpage.PageState
import webpage.WebPageController

/**
 * `target` and `value` must match the types cast in the branch that `kind` selects, or the casts
 * throw `ClassCastException`.
 */
class ConsentMigrateHandler(val target: Any, val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        if (kind == 0) {
            val controller = target as ConsentController2
            @Suppress("UNCHECKED_CAST")
            val list = value as List<PurposeItem>
            val adsPartnerList = controller.adsPartnerList
            val store = controller.store
            val state = store.state
            val vList = store.vendorListState
            val aList = store.adsPartnerListState

            val blockedVendors = controller.dataSource.boolPartnerConsent.value
            // Keeps only the blocked vendor ids that have a boolean consent entry; e.g. ids [5, 7]
            // with consents {5: true, 9: false} give {5: true}, so `!!` cannot fail here.
            val oldConsent = controller.blockedVendorIds.filter { blockedVendors.containsKey(it) }.associateWith { blockedVendors[it]!! }

            val logger = AppLogs.logger
            if (logger.isEnabled) {
                logger.delegate.log(
                    Level.CONFIG,
                    "[ConsentMigrate] AdsPartnerList change detected, state=$state, has vendorListStateInfo=${vList != null}, has adsPartnerListStateInfo=${aList != null}"
                )
            }

            // With no stored partner state, a fresh one is made only for ACCEPTED or REJECTED. A
            // stored partner state without vendor list state yields nothing. When both exist, each
            // partner is rebuilt.
            val newState = if (aList == null) {
                when (state) {
                    ConsentState.UNKNOWN -> null
                    ConsentState.ACCEPTED -> adsPartnerList.createStateInfo(list, true)
                    ConsentState.REJECTED -> adsPartnerList.createStateInfo(list, false)
                    ConsentState.PARTIAL -> null
                }
            }
            else if (vList == null) {
                null
            }
            else {
                // Stored choice by id, then by a shared alternative id, then the boolean vendor consent
                val storedConsents = aList.consents
                // Example: stored {a: true}; partner b with alternative id a gets true; partner c
                // with vendorId 5 and oldConsent {5: true} gets true; any partner with no match
                // gets false.
                AdsPartnerListStateInfo(
                    list.associate { partner ->
                        partner.id to (storedConsents[partner.id]
                            ?: storedConsents[partner.alternativeIds.intersect(storedConsents.keys).firstOrNull()]
                            ?: oldConsent[partner.vendorId]
                            ?: false)
                    }
                )
            }

            // Null results leave the store untouched; the overall consent state is passed through
            // unchanged.
            if (newState != null) {
                controller.store.updateConsentDefaults(
                    state,
                    storedPartnersConsent = newState
                )
                if (logger.isEnabled) {
                    logger.delegate.log(Level.CONFIG, "[ConsentMigrate] AdsPartnerList migrated: $aList -> $newState")
                }
            }
        }
        else {
            val controller = this.target as WebPageController
            val ev = value as PageState
            val loader = controller.loader
            if (ev.isLoading) {
                loader.show(controller.binding().webView)
            } else {
                loader.hide(controller.binding().webView, null)
            }

            controller.binding().container.isVisible = ev.isContentVisible
            controller.binding().errorView.errorContainer.isVisible = ev.isErrorVisible
            // Text and retry fields are set only for `Error`; other states leave them as they
            // were.
            if (ev is PageState.Error) {
                controller.binding().errorView.errorText.text = ev.message()

                controller.binding().errorView.retryContainer.isVisible = ev.isRetryVisible()

                controller.binding().errorView.retryButton.apply {
                    val retryEnabled = ev.isRetryEnabled()
                    // Alpha 255 keeps the text opaque while retry is enabled; 0 makes it fully
                    // transparent while disabled. `isSelected` is always the opposite of
                    // `isEnabled`.
                    setTextColor(ColorUtils.setAlphaComponent(currentTextColor, if (retryEnabled) 255 else 0))
                    isEnabled = ev.isRetryEnabled()
                    isSelected = ev.isRetryEnabled().not()
                }
            }

            // A `LoadFailed` with a non-HTTP error goes through `controller.openUrl`; HTTP errors
            // and all other states load the configured URL straight into the web view.
            if (ev.shouldLoadUrl) {
                if (ev is PageState.LoadFailed && ev.errorType != PageErrorType.HTTP_ERROR) {
                    controller.openUrl(controller.config().url)
                } else {
                    controller.binding().webView.loadUrl(controller.config().url)
                }
            }
        }
    }
}
