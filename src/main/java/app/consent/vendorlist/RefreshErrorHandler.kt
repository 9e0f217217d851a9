/*
 * Failure branch of a refresh: it logs the error message at WARNING and calls scheduler.finish(),
 * as VendorListUpdater does on success.
 */
package app.consent.vendorlist

import java.util.logging.Level
import logs.AppLogs

class RefreshErrorHandler(
    val provider : VendorListProviderImpl,
) : Function1<Throwable, Unit> {

    override fun invoke(data : Throwable) {
        val th = data
        AppLogs.adLogger.log(Level.WARNING) { "[VendorList] Error on vendor list refresh: ${th.message}" }
        provider.scheduler.finish()
    }
}
