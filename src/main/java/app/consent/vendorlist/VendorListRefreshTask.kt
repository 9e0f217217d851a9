/*
 * Decides whether a refresh is needed and, if so, builds the refresh chain. Checks run in order:
 * app not blocked, list needed, list not up to date, and no refresh already in progress. Each
 * failing check returns q30.e_2.b except the in-progress check, which returns
 * scheduler.awaitCompletion(). The chain takes provider.cacheStore.getCachedVendorList for the
 * device language and configured version, parses it with VendorListParser, saves it with
 * VendorListUpdater and attaches RefreshErrorHandler. Both of those handlers end by calling
 * scheduler.finish().
 */
package app.consent.vendorlist

import consent.ConsentState
import gate.GateActions
import java.util.concurrent.Callable
import java.util.logging.Level
import locales.getLanguageCode
import logs.AppLogs
import privacy.PrivacyConsentState
import region.Region

class VendorListRefreshTask(
    val provider : VendorListProviderImpl,
    val forceUpdate : Boolean
) : Callable<Any> {
    override fun call(): Any {
        var gateSource = provider.logger
        var prefs = provider.scheduler
        var regionPrefs = provider.config
        if (GateActions.isBlocked(gateSource.configFlow.value.blockPhase)) {
            AppLogs.adLogger.log(Level.FINE) { "[VendorList] app is blocked, skipped" }
            return q30.e_2.b
        }
        // The list is needed for the EU region, when either consent state has left UNKNOWN, or
        // when forced. Example: a non-EU user with both states UNKNOWN and forceUpdate false is
        // skipped.
        var isNeedUpdate =
            (regionPrefs.region == Region.EU || provider.gdprConsentSettings.state.get() != ConsentState.UNKNOWN
                    || provider.privacyConsentSettings.state.get() != PrivacyConsentState.UNKNOWN
                    || forceUpdate)
        if (!isNeedUpdate) {
            AppLogs.adLogger.log(Level.FINE) {
                "[VendorList] vendor list is not needed, ad prefs won't be shown, skipped"
            }
            return q30.e_2.b
        }
        if (provider.isVendorListUpToDate()) {
            AppLogs.adLogger.log(Level.FINE) { "[VendorList] vendor list is already updated, skipped" }
            return q30.e_2.b
        }
        // compareAndSet lets only one caller switch inProgress from false to true, so a concurrent
        // caller waits instead of starting a second refresh.
        if (prefs.inProgress.compareAndSet(false, true).not()) {
            AppLogs.adLogger.log(Level.FINE) { "[VendorList] Refresh already in progress, skipped" }
            return prefs.awaitCompletion()
        }
        AppLogs.adLogger.log(Level.FINE) { "[VendorList] refresh started" }
        val locale = getLanguageCode(provider.context)
        val cachedVendorList = provider.cacheStore
            .getCachedVendorList(locale, regionPrefs.vendorListVersion())
            .c(c40.a_2.c)
        // The order is parse, then save, then the error handler, so a parse failure reaches
        // RefreshErrorHandler without saveVendorList running.
        val parsedVendorList = u30.h_2(cachedVendorList, VendorListParser(provider))
        val updatedVendorList = u30.d(parsedVendorList, VendorListUpdater(provider, locale))
        val handledVendorList = u30.c_2(updatedVendorList, RefreshErrorHandler(provider))
        return q30.g_2(handledVendorList)
    }
}
