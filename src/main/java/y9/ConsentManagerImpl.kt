package y9

import aa.UserConsentState
import android.content.Context
import app.consent.vendorlist.VendorListProviderImpl
import ba.ConsentState
import ca.RegulationSwitchState
import com.lorrafen.consent2.ConsentResult
import com.lorrafen.consent2.sync.SyncManagerImpl
import com.lorrafen.consent2.sync.dto.ConsentSyncDto
import io.reactivex.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ja.AppliesProvider
import com.google.gson.JsonParser
import gate.GateConfig
import gate.GateRangeParser
import gate.isBlocked
import logging.AppLogger
import network.ConnectionManager
import okhttp3.Request

/**
 * Keeps the consents in the preferences `com.lorrafen.consent2.CONSENT` and derives the next step:
 * the easy consent first, then, where the GDPR applies, the ads consent.
 */
class ConsentManagerImpl(
    context: Context,
    private val appliesProvider: AppliesProvider,
    private val vendorListProvider: VendorListProviderImpl,
    private val syncManager: SyncManagerImpl,
    private val installationId: () -> String,
    private val connectionManager: ConnectionManager,
    private val hostUrl: () -> String,
) : ConsentManager {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @Suppress("DEPRECATION")
    private val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    private val easyConsent = ConsentHolder(prefs, "easy_consent", ConsentState.values())
    private val regulationConsent = ConsentHolder(prefs, "regulation_consent", RegulationSwitchState.values())
    private val doNotSellConsent = ConsentHolder(prefs, "do_not_sell_consent", UserConsentState.values())

    override val consentData = ConsentData(prefs, regulationConsent)

    /** Empty until the first start, so the screens wait for the start check. */
    private val results = BehaviorSubject.create<ConsentResult>()

    init {
        syncManager.shouldSyncOnSessionStartObservable.subscribe { sync() }
    }

    /** Reads the gate config from the app's server first; on failure the stored one stays. */
    override fun start(): Completable = Completable.fromAction { refreshGate() }
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .doOnError { AppLogger.log("[ConsentManager] gate refresh failed: $it") }
        .onErrorComplete()
        .andThen(Completable.fromAction { updateResult() })

    /** GET `<host>/api/v3/applies`; its `agateConfig` (a [GateRangeParser] string) is stored. */
    private fun refreshGate() {
        val request = Request.Builder().url(hostUrl() + "/api/v3/applies").build()
        val agateConfig = connectionManager.client().newCall(request).execute().use { response ->
            check(response.isSuccessful) { "Unsuccessful response: ${response.code}" }
            JsonParser.parseString(response.body!!.string()).asJsonObject.get("agateConfig")?.asString
        }
        prefs.edit().putString(KEY_AGATE_CONFIG, agateConfig).apply()
    }

    /** The gate state of this app version, from the last gate config read. */
    override val gateConfig: GateConfig
        get() = prefs.getString(KEY_AGATE_CONFIG, null)
            ?.let { GateConfig.of(GateRangeParser(it), versionCode) } ?: GateConfig.NONE

    /** Also replays the current result before the first start, e.g. to screens restored after process death. */
    override fun consentResult(): Observable<ConsentResult> = Observable.defer {
        if (results.hasValue()) results.hide() else results.hide().startWith(Observable.fromCallable(::computeResult))
    }

    override fun consentResultObservable(): Observable<ConsentResult> = results.hide()

    override fun updateResult() {
        val result = computeResult()
        AppLogger.log("[ConsentManager] result=$result")
        results.onNext(result)
        if (result == ConsentResult.FINISH) {
            sync()
        }
    }

    /** Sends the consents to the app's server; a failure is logged and sent again at the next session start. */
    private fun sync() {
        Single.fromCallable {
            ConsentSyncDto(
                installationId = installationId(),
                region = appliesProvider.region.name,
                easyConsent = easyConsent.state.name,
                adsConsent = regulationConsent.state.name,
                doNotSell = doNotSellConsent.state.name,
                purposes = consentData.purposeConsents.sorted(),
                vendors = consentData.vendorConsents.sorted(),
                legIntVendors = consentData.legIntConsents.sorted(),
                otherPartners = consentData.otherPartnerConsents.sorted(),
                timestamp = System.currentTimeMillis(),
            )
        }.subscribeOn(Schedulers.io()).flatMapCompletable(syncManager::sync).subscribe({}, { AppLogger.log("[ConsentManager] sync failed: $it") })
    }

    override fun finishAdsConsent() {
        prefs.edit().putBoolean(KEY_ADS_FINISHED, true).apply()
        updateResult()
    }

    override fun requestVendorListData() = vendorListProvider.requestVendorList()

    override fun easyConsent() = easyConsent

    override fun regulationConsent() = regulationConsent

    override fun doNotSellConsent() = doNotSellConsent

    /** The result the flow would show now, without emitting it. */
    fun computeResult(): ConsentResult = when {
        gateConfig.state.isBlocked -> ConsentResult.BLOCKED_BY_AGATE
        easyConsent.state != ConsentState.ACCEPTED -> ConsentResult.SHOW_EASY_CONSENT
        appliesProvider.region.appliesToRegion() && !prefs.getBoolean(KEY_ADS_FINISHED, false) ->
            ConsentResult.SHOW_ADS_CONSENT
        else -> ConsentResult.FINISH
    }

    companion object {
        const val PREFS_NAME = "com.lorrafen.consent2.CONSENT"
        private const val KEY_ADS_FINISHED = "ads_consent_finished"
        private const val KEY_AGATE_CONFIG = "agate_config"
    }
}
