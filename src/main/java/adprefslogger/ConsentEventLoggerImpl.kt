/*
 * Sends consent screen events to analytics. Each event goes out with the consent info's params
 * plus one added value: the clicked url, or whether everything was selected.
 */
package adprefslogger

import consentcore.ConsentAnalytics
import consentcore.ConsentInfo
import logging.ConsentEventLogger

internal class ConsentEventLoggerImpl(
    private val consentInfo: ConsentInfo,
    private val analytics: ConsentAnalytics,
) : ConsentEventLogger {

    override fun logClick(url: String, event: String) =
        analytics.logEvent(event, consentInfo.params() + ("url" to url))

    override fun logSelectionChanged(isSetAll: Boolean, previous: Boolean?) =
        analytics.logEvent("ads_vendors_select_all", consentInfo.params() + ("selected" to isSetAll.toString()))

    /**
     * Accept-all and a plain save are sent under two event names with the same params.
     */
    override fun logPurposesSaved(acceptAll: Boolean) =
        analytics.logEvent(if (acceptAll) "ads_prefs_accept_all" else "ads_prefs_save", consentInfo.params())
}
