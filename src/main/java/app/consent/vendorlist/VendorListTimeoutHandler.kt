/*
 * Timeout fallback: it logs the timeout and returns provider.countLazy.value only when useEmbedded
 * is set and no list is cached. Otherwise it returns q30.e_2.b.
 */
package app.consent.vendorlist

import java.util.logging.Level
import logs.AppLogs

class VendorListTimeoutHandler(
    val provider : VendorListProviderImpl,
    val useEmbedded :Boolean
) : Function1<Throwable, Any> {
    override fun invoke(it : Throwable): Any {
        AppLogs.adLogger.log(Level.CONFIG) { "[VendorList] get vendorList timeout, use embedded=$useEmbedded" }
        return if (useEmbedded) {
            if (provider.hasCachedVendorList()) q30.e_2.b
            else provider.countLazy.value
        } else q30.e_2.b
    }
}
