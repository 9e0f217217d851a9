/*
 * Suspending callback that ignores its GateConfig and only logs, at FINE level, that a refresh may
 * proceed.
 */
package app.consent.vendorlist

import gate.GateConfig
import java.util.logging.Level
import consentlog.AppLogs

val appUnblockedLogger: suspend (GateConfig) -> Unit = {
    AppLogs.adLogger.log(Level.FINE) { "[VendorList] app is unblocked, try refresh vendor list" }
}
