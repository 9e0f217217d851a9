/*
 * Reads the vendor list bundled in the app's assets when called. It first reads a separate count
 * asset and, if the count is positive, passes it to provider.vendorListFlow.f0. It then returns
 * the embedded JSON as text, regardless of how the count step went.
 */
package app.consent.vendorlist

import java.io.IOException
import java.util.concurrent.Callable
import java.util.logging.Level
import logs.AppLogs
import streams.readAsString

class EmbeddedVendorCountLoader(
    val provider : VendorListProviderImpl,
) : Callable<Any> {
    @Throws(IOException::class)
    override fun call(): Any {
        val ctx = provider.context
        // Any failure opening, reading or parsing the count, such as non-numeric text, is only
        // logged. A zero or negative count is silently ignored.
        runCatching {
            val countStreamRaw = ctx.assets.open("embedded_vendor_list_count")
            val dataStr = readAsString(countStreamRaw)
            val intData = Integer.parseInt(dataStr)
            if (intData > 0) {
                AppLogs.adLogger.log(Level.FINE) { "[VendorList] vendors count loaded: $intData" }
                provider.vendorListFlow.f0(intData)
            }
        }.exceptionOrNull()?.let { th ->
            AppLogs.adLogger.log(Level.SEVERE, th) { "[VendorList] failed to read embedded vendors count" }
        }
        AppLogs.adLogger.log(Level.FINE) { "[VendorList] Loading stored vendor list from assets" }
        // Unlike the count, errors opening or reading this asset are not caught and reach the
        // caller.
        val storedVendorListRaw = ctx.assets.open("embedded_vendor_list.json")
        return readAsString(storedVendorListRaw)
    }
}
