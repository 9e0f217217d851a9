/*
 * Success step of a refresh: it stores the parsed list with its raw JSON under the refresh locale,
 * logs the new version, then calls scheduler.finish().
 */
package app.consent.vendorlist

import java.util.logging.Level
import logs.AppLogs

class VendorListUpdater(
val provider : VendorListProviderImpl,
val locale : String
) : Function1<Pair<String, VendorListData>, Unit> {

    override fun invoke(data : Pair<String, VendorListData>) {
        val jsonStr = data.first
        val vendorListState = data.second
        provider.saveVendorList(vendorListState, locale, jsonStr)
        AppLogs.adLogger.log(Level.FINE) { "[VendorList] Vendor list updated, version=${vendorListState.version}" }
        provider.scheduler.finish()
    }

}
