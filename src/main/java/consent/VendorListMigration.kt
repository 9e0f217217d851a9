/*
 * Reacts to a vendor list change by deriving a consent state and vendor list state info from the
 * current store. It then writes them through `store.updateConsentDefaults`. The factory either
 * builds fresh info from the overall state or migrates the existing info to the new data. The
 * store is written only when info results.
 */
package consent

import consentlog.AppLogs
import java.util.logging.Level
import prefs.ValueHolder
import app.consent.vendorlist.VendorListData
import vendorlist.VendorListStateInfo

class VendorListMigration(
    private val owner: ConsentController2
) : Function1<ValueHolder<VendorListData?>, Unit> {
    override fun invoke(change: ValueHolder<VendorListData?>) {
        val vendorListData = change.value
        val factory = owner.vendorListStateInfoFactory
        val store = owner.store
        val state = store.state
        val info = store.vendorListState
        val newInfo: VendorListStateInfo?
        val newState: ConsentState
        // With no stored info, fresh info is made only for ACCEPTED or REJECTED, and the state
        // stays as it is.
        if (info == null) {
            newInfo = when (state) {
                ConsentState.UNKNOWN -> null
                ConsentState.ACCEPTED -> factory.createAccepted(vendorListData)
                ConsentState.REJECTED -> factory.createRejected(vendorListData)
                ConsentState.PARTIAL -> null
            }
            newState = state
        } else {
            // Info with specification 3 keeps the current state. Otherwise ACCEPTED becomes
            // PARTIAL, and empty consent and legitimate interest bits give REJECTED. Any set bits
            // give PARTIAL; e.g. REJECTED with empty consent bits but non-empty legInt bits gives
            // PARTIAL.
            newState = if (info.specification == 3) {
                state
            } else if (state == ConsentState.ACCEPTED) {
                ConsentState.PARTIAL
            } else if (info.consentBits.isEmpty()) {
                val legIntBits = info.legIntBits
                if (legIntBits.isEmpty()) {
                    ConsentState.REJECTED
                } else {
                    // Scans for the first set bit; the result is partial either way
                    for (i in 0 until legIntBits.length) {
                        if (legIntBits.get(i)) break
                    }
                    ConsentState.PARTIAL
                }
            } else {
                val consentBits = info.consentBits
                for (i in 0 until consentBits.length) {
                    if (consentBits.get(i)) break
                }
                ConsentState.PARTIAL
            }
            // Existing info is always migrated, even when the state is unchanged.
            newInfo = factory.migrate(newState, info, vendorListData)
        }

        val logger = AppLogs.logger
        if (logger.isEnabled) {
            logger.delegate.log(
                Level.CONFIG,
                "[ConsentMigrate] VendorList change detected, state=$state -> newState=$newState, has vendorListStateInfo=${info != null}"
            )
        }
        // Null info, as for UNKNOWN or PARTIAL without stored info, leaves the store untouched.
        if (newInfo != null) {
            owner.store.updateConsentDefaults(newState, vendorListData, newInfo)
        }
    }
}
