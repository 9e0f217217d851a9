package y9

import aa.UserConsentState
import app.consent.vendorlist.VendorListData
import ba.ConsentState
import ca.RegulationSwitchState
import com.lorrafen.consent2.ConsentResult
import gate.GateConfig
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The consent state that the consent screens read and change.
 */
interface ConsentManager {

    /** Runs the start check; each completion pushes the current result. */
    fun start(): Completable

    /** Results, the latest one replayed to each new subscriber. */
    fun consentResult(): Observable<ConsentResult>

    fun consentResultObservable(): Observable<ConsentResult>

    /** Recomputes the result after a consent changed. */
    fun updateResult()

    /** Ends the ads consent: the result becomes FINISH. */
    fun finishAdsConsent()

    fun easyConsent(): ConsentHolder<ConsentState>

    fun regulationConsent(): ConsentHolder<RegulationSwitchState>

    fun doNotSellConsent(): ConsentHolder<UserConsentState>

    /** The vendor list from the app's server, or the last one read. */
    fun requestVendorListData(): io.reactivex.rxjava3.core.Single<VendorListData>

    /** The gate state for this app, read from the app's server at each start. */
    val gateConfig: GateConfig

    /** The ad preference choices. */
    val consentData: ConsentData
}
