/*
 * Coordinates the consent flow by running a start check, deciding which consent screen comes next,
 * and switching ad identifiers on or off. On construction it starts a timeout coroutine and a
 * first start check; runStartCheck asks the region manager whether consent applies and passes the
 * result to handleApplyResult. It then refreshes Agate and ends in finishStartCheck, which
 * completes completionSignal once and emits the next step. start() and finishedStates hang off
 * completionSignal, so nothing they chain fires before that completion. UI callbacks push
 * FlowEvents into flowEvents, which callers observe as consentFlow. Privacy, region,
 * update-trigger and network changes all route into updateIdentifiers, which reads the current
 * Agate, region and privacy state each time.
 */
package consent2

import activity.ActivityTracker
import agate.AgateManager
import agate.AgateRequest
import agate.isEnabled
import app.callbacks.AppLogs
import app.config.ConfigSource
import app.consent.vendorlist.requestVendorListData
import app.coroutines2.AppCoroutineScopes
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsMap
import com.lorrafen.consent2.ui.consent.ConsentActivity
import connection.ConnectionManager
import consent.AcceptAllErrorLogger
import consent.ConsentController
import consent.ConsentState
import consent.RejectErrorLogger
import consentui.ConsentMode
import gate.GateActions
import identification.AdIdentifiers
import identity.IdentityManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.CompletableSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import optin.OptInConsent
import optin.OptInState
import preference.Preference
import prefs.BannerState
import prefs.ItemPrefsRepository
import privacy.PrivacyConsent
import privacy.PrivacyState
import purposes.consentPurposes
import purposes.legIntPurposes
import region.Region
import region.RegionManager
import region.RegionResult
import region.RegionSource
import session.SessionTracker
import storage.Storage
import tracking.GdprAction
import tracking.TrackingConsent
import trigger.UpdateTrigger
import ui.AgateUi

internal class ConsentManager(
    private val settings: ConsentSettings,
    private val trackingConsentStorage: Storage,
    private val adIdentifiers: AdIdentifiers,
    private val gdprConsent: ItemPrefsRepository,
    override val consentState: ConsentController,
    override val trackingConsent: TrackingConsent,
    override val privacyConsent: PrivacyConsent,
    override val identityManager: IdentityManager,
    private val regionManager: RegionManager,
    updateTrigger: UpdateTrigger,
    sessionTracker: SessionTracker,
    private val activityTracker: ActivityTracker,
    private val appLifecycle: AppLifecycle,
    private val connectionManager: ConnectionManager,
    private val consentController: ConfigSource,
    override val agateManager: AgateManager,
    override val optInConsent: OptInConsent,
) : ConsentComponents {

    /**
     * Used only in runStartCheck, where race receives both the await-refresh and the
     * trigger-refresh lambdas for Agate.
     */
    private val flowState = FlowState()

    /**
     * Completed only in finishStartCheck's non-blocked branch, and a CompletableSubject stays
     * complete after that, so hasComplete() separates the first start check from later reruns
     * throughout the class.
     */
    private val completionSignal: CompletableSubject = CompletableSubject.create()

    /**
     * A PublishSubject with no replay, emitted when the finished setting turns true; subscribers
     * that arrive after an emission do not receive it.
     */
    private val readyFlow: PublishSubject<Unit> = PublishSubject.create()

    // Privacy consent state, re-read on every privacy consent change.
    val privacyStates: Observable<PrivacyState> = privacyConsent.stateChanges
        .startWithItem(Unit)
        .map { privacyConsent.getState() }

    // Next flow step, recomputed after region or consent changes settle.
    val nextSteps: Observable<FlowEvent> = Observable
        .merge(
            listOf(
                regionManager.regionChanges.skip(1).map { },
                consentState.stateChanges,
                trackingConsent.stateChanges,
                optInConsent.stateChanges,
                privacyConsent.stateChanges,
            )
        )
        .startWithItem(Unit)
        .debounce(100, TimeUnit.MILLISECONDS)
        .map { computeNextStep() }
        .hide()

    /** Top-level event bus to present dialogs/UI and to finish flow. */
    private val flowEvents: PublishSubject<FlowEvent> = PublishSubject.create()

    /** Stream of consent flow events. */
    override val consentFlow: Observable<FlowEvent> get() = flowEvents.hide()

    override var adsPreference: Preference = AdsPreference()

    override var analyticsPreference: Preference = AnalyticsPreference()

    // Ends the start check by timeout unless the check finishes first.
    private var checkJob: Job? = AppCoroutineScopes.scope.launch {
        // Property initializers run in declaration order, so this timer starts before the init
        // block launches the first check. If the check finishes first, finishStartCheck cancels
        // this job and the timeout call never happens.
        sessionTracker.awaitStartCheckTimeout()
        finishStartCheck(timeout = true)
    }

    /**
     * Registration order matters: the Agate switch is set before the first check, which may issue
     * a region request.
     */
    init {

        // Decided from the Agate state already held at construction, before any network check;
        // when blocked, both region requests and the config source are switched off.
        if (isBlockedByAgate()) {
            AppLogs.logger.log(
                level = Level.WARNING,
                message = "[ConsentManager][start_check] User BLOCKED by Agate. Disable requests"
            )
            setAgateEnabled(enabled = false)
        } else {
            setAgateEnabled(enabled = true)
        }

        AppCoroutineScopes.scope.launch {
            // On a new session isFreshStart is true and applyResult is null, so runStartCheck
            // skips the applies request and goes straight to the Agate refresh.
            runStartCheck(applyResult = null, isFreshStart = sessionTracker.isNewSession())
        }

        // The stored flag is true only after onFinalConsentProvided; until then the one-shot
        // FINISH and ready listeners are registered.
        if (!settings.get().get()) {
            subscribeFlows()
        }

        // drop(1) skips the first started state, which the check at construction already covers;
        // later starts rerun the check only once the first one has completed and only while Agate
        // does not block.
        sessionTracker.sessionStates()
            .filter { state -> state.isStarted }
            .drop(1)
            .filter { completionSignal.hasComplete() }
            .filter { !isBlockedByAgate() }
            .onEach { runStartCheck(applyResult = null, isFreshStart = false) }
            .launchIn(AppCoroutineScopes.scope)

        // The key selector reads the privacy state at each emission, so updateIdentifiers runs
        // once for the initial item and then only when that state value actually changes.
        privacyConsent.stateChanges
            .startWithItem(Unit)
            .distinctUntilChanged { _ -> privacyConsent.getState() }
            .subscribeBy(onNext = { updateIdentifiers() })

        // Once completionSignal completes, updateIdentifiers runs via doOnEvent, and the first
        // true from the finished setting fires readyFlow exactly once.
        finishedStates()
            .filter { finished -> finished }
            .firstOrError()
            .ignoreElement()
            .subscribeBy(onComplete = { readyFlow.onNext(Unit) })

        // scan emits its seed pair first, and skip(1) drops it, so every later region change calls
        // updateIdentifiers; the previous/current pair is not read downstream.
        regionManager.regionChanges.skip(1).hide()
            .scan(Region.UNKNOWN to regionManager.getRegion()) { (_, previous), region -> previous to region }
            .skip(1)
            .subscribeBy(onNext = { updateIdentifiers() })

        // skip(1) drops the first update emission, so only later triggers refresh the identifiers.
        updateTrigger.updates.skip(1).hide()
            .subscribeBy(onNext = { updateIdentifiers() })

        if (!connectionManager.isNetworkAvailable) {
            // Registered only when the device is offline at construction; combine re-evaluates
            // whenever either the connection or appliesState emits, so the start check reruns each
            // time a connection returns while appliesState is still null.
            combine(connectionManager.connectionStates(), regionManager.appliesState) { isConnected, appliesState ->
                isConnected && appliesState == null
            }
                .filter { shouldRecheck -> shouldRecheck }
                .onEach { runStartCheck(applyResult = null, isFreshStart = false) }
                .launchIn(AppCoroutineScopes.scope)

            // Updates the IDs once, as soon as the network is back.
            connectionManager.connectionStates()
                .filter { isConnected -> isConnected }
                .map { updateIdentifiers() }
                .takeWhile { false }
                .launchIn(AppCoroutineScopes.scope)
        }
    }

    /**
     * FINISH is emitted before the flag is stored. Storing true fires subscribeFlows' ready
     * listener and, once completionSignal is complete, the listener in finishedStates.
     */
    override fun onFinalConsentProvided() {
        AppLogs.logger.log(
            level = Level.CONFIG,
            message = "[ConsentManager] final consent provided"
        )
        flowEvents.onNext(FlowEvent.FINISH)
        settings.get().set(true)
    }

    override fun onPrivacyConsentGranted() {
        // The consent state is set to ACCEPTED first; the vendor list is then fetched on the io
        // scheduler and applied asynchronously, with failures only passed to the error logger.
        consentState.updateConsent(ConsentState.ACCEPTED)

        consentState.global.requestVendorListData()
            .map { vendorList -> consentState.acceptVendors(vendorList) }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = AcceptAllErrorLogger())

        AppCoroutineScopes.scope.launch { identityManager.onConsentAccepted() }

        AppLogs.logger.log(
            level = Level.CONFIG,
            message = "[ConsentManager] privacy consent granted"
        )

        // Runs after the asynchronous work above is launched, so the privacy state may change
        // before the vendors are stored.
        privacyConsent.acceptAll()

        onFinalConsentProvided()
    }

    /**
     * Storing the banner as ACCEPTED first keeps computeNextStep from returning SHOW_EASY_CONSENT
     * again.
     */
    override fun onEasyConsentGranted() {
        AppLogs.logger.log(
            level = Level.CONFIG,
            message = "[ConsentManager] easy consent granted"
        )

        gdprConsent.set(BannerState.ACCEPTED)

        // Branches are checked in order, so an Agate NPA action wins over any pending EU or opt-in
        // screen.
        when {
            isConsentGrantedByAgate() -> {
                // Agate blocks personal ads; honor it.
                rejectSilently()
                flowEvents.onNext(FlowEvent.FINISH)
            }
            isEuConsentRequired() -> {
                flowEvents.onNext(FlowEvent.SHOW_ADS_CONSENT)
            }
            // Example: region OPT_IN with an UNKNOWN opt-in state and no EU requirement leads to
            // the opt-in screen; any other opt-in state ends the flow.
            regionManager.getRegion() == Region.OPT_IN && optInConsent.getState() == OptInState.UNKNOWN -> {
                flowEvents.onNext(FlowEvent.SHOW_OPT_IN_CONSENT)
            }
            else -> flowEvents.onNext(FlowEvent.FINISH)
        }
    }

    /**
     * Starts the consent flow; the result completes once the start check is done.
     */
    override fun start(): Completable {

        AppLogs.logger.log(
            level = Level.CONFIG,
            message = "[ConsentManager] consent flow started"
        )

        // Each subscriber gets its own doOnEvent, so every subscription pushes one freshly
        // computed step into flowEvents. A subscription made after completion emits immediately,
        // and one made earlier waits for finishStartCheck.
        return completionSignal.doOnEvent { flowEvents.onNext(computeNextStep()) }
    }

    // Emits the "flow finished" setting once the start check has completed.
    private fun finishedStates(): Observable<Boolean> {
        // doOnEvent runs updateIdentifiers for each subscriber at completion, before the settings
        // observable is subscribed through andThen.
        return completionSignal
            .doOnEvent { updateIdentifiers() }
            .andThen(settings.get().asObservable())
    }

    /**
     * Applies a rejection that fits the current region without showing any UI; in the EU it
     * mirrors onPrivacyConsentGranted with rejected values.
     */
    private fun rejectSilently() {

        AppLogs.logger.log(
            level = Level.CONFIG,
            message = "[ConsentManager] Silent Consent Reject"
        )

        when (regionManager.getRegion()) {
            Region.EU -> {
                // Uses the built-in default legitimate-interest map only when privacy is still
                // UNKNOWN and no default has been stored; otherwise it keeps the current analytics
                // choices.
                val legIntConsent =
                    if (privacyConsent.getState() == PrivacyState.UNKNOWN &&
                        !privacyConsent.defaults.legIntConsent().isStored()
                    ) {
                        AnalyticsMap.DEFAULT.legIntConsent
                    } else {
                        privacyConsent.analyticsConsent().legIntConsent
                    }
                val analyticsList = privacyConsent.analyticsList.items
                // Every consent purpose is set to false, and each legitimate-interest purpose
                // keeps its current value, defaulting to true when absent. For example, a map
                // {A=false} with purposes A and B gives A=false and B=true.
                val consent = analyticsList.consentPurposes().associateWith { false }
                val legInt = analyticsList.legIntPurposes().associateWith { legIntConsent[it] ?: true }

                privacyConsent.updatePrivacyConsent(
                    state = PrivacyState.REJECTED,
                    newAnalyticsData = AnalyticsMap(consent, legInt)
                )
                AppCoroutineScopes.scope.launch { identityManager.onConsentRejected() }

                consentState.updateConsent(ConsentState.REJECTED)

                // The vendor rejection runs on the io scheduler after the state update; errors are
                // only logged.
                consentState.global.requestVendorListData()
                    .map { vendorList -> consentState.rejectVendors(vendorList) }
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = RejectErrorLogger())
            }

            Region.US -> {
                trackingConsent.set(GdprAction.REJECTED)
            }

            Region.OPT_IN -> {
                optInConsent.reject()
            }

            // Nothing is rejected here, so for these regions an Agate NPA action leaves stored
            // consent unchanged.
            Region.UNKNOWN, Region.OTHER -> {
                AppLogs.logger.log(
                    level = Level.WARNING, message = "[ConsentManager] Region UNKNOWN or OTHER, skip."
                )
            }
        }
    }

    /**
     * Region requests and the config source are always switched together, so the two never
     * disagree.
     */
    private fun setAgateEnabled(enabled: Boolean) {
        regionManager.requestsEnabled = enabled
        consentController.setEnabled(enabled)
    }

    /**
     * Each call adds another pair of one-shot subscriptions; it runs from init and again whenever
     * handleApplyResult resets a consent.
     */
    private fun subscribeFlows() {
        flowEvents
            .filter { event -> event == FlowEvent.FINISH }
            .firstOrError()
            .subscribeBy(onSuccess = { updateIdentifiers() })

        // skip(1) drops the first emission, so only a later true value counts as finishing.
        settings.get().asObservable()
            .skip(1)
            .filter { finished -> finished }
            .firstOrError()
            .subscribeBy(onSuccess = { readyFlow.onNext(Unit) })
    }

    /**
     * Called from the timeout coroutine and at the end of runStartCheck, so it may run more than
     * once; completionSignal decides whether this is the first completion.
     */
    private fun finishStartCheck(timeout: Boolean) {

        when (isBlockedByAgate()) {
            // The blocked branch does not complete completionSignal, so start() and finishedStates
            // keep waiting.
            true -> {
                AppLogs.logger.log(
                    level = Level.INFO, message = "[ConsentManager][start_check] completed: agate BLOCKED"
                )
                setAgateEnabled(enabled = false)
                flowEvents.onNext(FlowEvent.BLOCKED_BY_AGATE)
                // Opens the consent screen over the current activity only if that activity is not
                // already a ConsentActivity and the Agate UI is not visible on it.
                if (activityTracker.getCurrentActivity() !is ConsentActivity) {
                    activityTracker.getCurrentActivity()?.let { activity ->
                        if (!AgateUi.isVisible(activity)) {
                            ConsentActivity.show(activity, ConsentMode.NORMAL)
                        }
                    }
                }

                checkJob?.cancel()
                checkJob = null
            }

            else -> {
                // After the first completion, a rerun only re-enforces the silent reject, and only
                // while Agate is enabled.
                if (completionSignal.hasComplete()) {
                    if (agateManager.isEnabled()) {
                        if (isConsentGrantedByAgate()) {
                            // Safety: always enforce silent reject when agate says so.
                            rejectSilently()
                        }
                    }
                } else {
                    if (isConsentGrantedByAgate()) {
                        // Safety: always enforce silent reject when agate says so.
                        rejectSilently()
                    }

                    AppLogs.logger.log(
                        level = Level.INFO,
                        message = "[ConsentManager][start_check] completed: checks passed or timeout. completedByTimeout=$timeout"
                    )

                    // Completion comes before the emit, so start() subscribers also push their own
                    // computed step through doOnEvent.
                    completionSignal.onComplete()

                    flowEvents.onNext(computeNextStep())

                    // Cancelling the timeout here keeps the timeout call from completing the flow
                    // a second time.
                    checkJob?.cancel()
                    checkJob = null
                    setAgateEnabled(enabled = true)
                }
            }
        }
    }

    /**
     * Skipped while the region was set manually, as the EU fallback in handleApplyResult does, and
     * privacy consent is still UNKNOWN.
     */
    private fun updateIdentifiers() {
        if (regionManager.getRegionSource() != RegionSource.MANUAL ||
            privacyConsent.getState() != PrivacyState.UNKNOWN
        ) {
            val privacyApplies = privacyConsent.privacyApplies
            // IDs follow privacy choices unless Agate blocks or grants NPA; an NPA grant is
            // ignored when privacy does not apply, which turns both IDs on.
            if (!isBlockedByAgate() && (!isConsentGrantedByAgate() || !privacyApplies)) {
                privacyConsent.run {
                    AppLogs.logger.log(
                        level = Level.CONFIG,
                        message = "[ConsentManager] Update identification IDs. Gdpr: ${consentState.getState()}. Privacy: ${getState()}"
                    )

                    // When privacy applies, each SDK follows its own analytics permission;
                    // otherwise both are enabled.
                    when (privacyApplies) {
                        true -> {
                            adIdentifiers.setAdjustEnabled(allows(AnalyticsData.ADJUST))
                            adIdentifiers.setFirebaseEnabled(allows(AnalyticsData.FIREBASE))
                        }
                        else -> {
                            adIdentifiers.setAdjustEnabled(true)
                            adIdentifiers.setFirebaseEnabled(true)
                        }
                    }
                }
            } else {
                AppLogs.logger.log(
                    level = Level.CONFIG,
                    message = "[ConsentManager] Skip IDs update, AGate state = " +
                            "(Blocked=${isBlockedByAgate()}, NPA=${isConsentGrantedByAgate()}" +
                            "(ePrivacyApplies=$privacyApplies))"
                )

                // Blocked or NPA states turn both IDs off rather than leaving them as they were.
                adIdentifiers.setAdjustEnabled(false)
                adIdentifiers.setFirebaseEnabled(false)
            }
        } else {
            AppLogs.logger.log(
                level = Level.CONFIG,
                message = "[ConsentManager] Skip IDs update: region was detected manually & e-privacy consent state is unknown"
            )
        }
    }

    /**
     * An EU region with UNKNOWN consent counts only if the network is up or the region came from
     * the server.
     */
    private fun isEuConsentRequired(): Boolean {
        return regionManager.getRegion() == Region.EU &&
            consentState.getState() == ConsentState.UNKNOWN &&
            (connectionManager.isNetworkAvailable || regionManager.getRegionSource() == RegionSource.SERVER)
    }

    private fun isBlockedByAgate(): Boolean {
        return agateManager.isEnabled() &&
            GateActions.isBlocked(agateManager.settings.state.value.action)
    }

    private fun isConsentGrantedByAgate(): Boolean {
        return agateManager.isEnabled() &&
            GateActions.matchesAction(agateManager.settings.state.value.action)
    }

    /**
     * True only when the finished flag is stored and the first start check has completed.
     */
    private fun hasAcceptedAds(): Boolean {
        return settings.get().get() && completionSignal.hasComplete()
    }

    /**
     * Checks run in priority order. Example: region OPT_IN, banner ACCEPTED and opt-in UNKNOWN
     * give SHOW_OPT_IN_CONSENT even if privacy is also UNKNOWN.
     */
    private fun computeNextStep(): FlowEvent = when {
        isBlockedByAgate() -> FlowEvent.BLOCKED_BY_AGATE
        gdprConsent.getState() == BannerState.UNKNOWN -> FlowEvent.SHOW_EASY_CONSENT
        regionManager.getRegion() == Region.OPT_IN && optInConsent.getState() == OptInState.UNKNOWN -> {
            FlowEvent.SHOW_OPT_IN_CONSENT
        }
        // Uses the same network-or-server-source guard as isEuConsentRequired, so an offline
        // device with a manually set region skips the ads screen.
        privacyConsent.privacyApplies && privacyConsent.getState() == PrivacyState.UNKNOWN &&
            (connectionManager.isNetworkAvailable || regionManager.getRegionSource() == RegionSource.SERVER) -> {
            FlowEvent.SHOW_ADS_CONSENT
        }
        isEuConsentRequired() -> {
            // A stored finish together with a completed check ends the flow even though EU consent
            // is still UNKNOWN.
            when (hasAcceptedAds()) {
                false -> FlowEvent.SHOW_ADS_CONSENT
                else -> FlowEvent.FINISH
            }
        }
        else -> FlowEvent.FINISH
    }

    private suspend fun handleApplyResult(result: Result<RegionResult>?) {
        // The fallback runs before the result is inspected, so even a failed request leaves the
        // region set to EU with a MANUAL source, which then makes updateIdentifiers skip while
        // privacy is UNKNOWN.
        if (regionManager.getRegion() == Region.UNKNOWN) {
            regionManager.run {
                AppLogs.logger.log(
                    level = Level.CONFIG,
                    message = "[ConsentManager] region detection fallback to ${Region.EU}"
                )
                val fallbackRegion = Region.EU
                regionSourcePreference.set(RegionSource.MANUAL)
                regionPreference.set(fallbackRegion)
            }
        }

        if (result == null || result.isFailure) {
            AppLogs.logger.log(
                level = Level.WARNING,
                message = "[ConsentManager] applies request failed: ${result?.exceptionOrNull()}"
            )
        } else {
            val regionResult = result.getOrNull()

            AppLogs.logger.log(
                level = Level.CONFIG,
                message = "[ConsentManager] applies request succeeded. Region: ${regionResult?.region}"
            )

            // Reset and migration are honoured only during the first start check; later reruns
            // only apply the Agate config.
            if (!completionSignal.hasComplete()) {
                // A GDPR reset clears privacy, identity and consent state, unsets the finished
                // flag and re-registers the finish listeners, so the flow can be shown again.
                if (regionResult != null && regionResult.resetGdpr) {
                    AppLogs.logger.log(
                        level = Level.WARNING,
                        message = "[ConsentManager] clear GDPR consent"
                    )

                    privacyConsent.clear()
                    identityManager.reset()
                    consentState.clear()
                    settings.get().set(false)
                    subscribeFlows()
                }
                if (regionResult != null && regionResult.resetOptIn) {
                    AppLogs.logger.log(
                        level = Level.WARNING,
                        message = "[ConsentManager] clear Opt-In consent"
                    )

                    optInConsent.clear()
                    settings.get().set(false)
                    subscribeFlows()
                }
                // Migration may fill the opt-in state; if it stays UNKNOWN the finished flag is
                // cleared, and the next step is pushed either way.
                if (regionResult != null && regionResult.region == Region.OPT_IN &&
                    optInConsent.getState() == OptInState.UNKNOWN
                ) {
                    AppLogs.logger.log(
                        level = Level.CONFIG,
                        message = "[ConsentManager] check OPT_IN migration"
                    )
                    optInConsent.migrate(regionResult.region)
                    if (optInConsent.getState() == OptInState.UNKNOWN) {
                        AppLogs.logger.log(
                            level = Level.CONFIG,
                            message = "[ConsentManager] no OPT_IN consent. Block init"
                        )
                        settings.get().set(false)
                    }
                    flowEvents.onNext(computeNextStep())
                }
            }

            // Runs for every successful result, including reruns after completion.
            if (regionResult != null) {
                agateManager.handle(AgateRequest.Apply(regionResult.agateConfig))
            }
        }
    }

    private suspend fun runStartCheck(
        applyResult: Result<RegionResult>?,
        isFreshStart: Boolean,
    ) {
        val wasBlocked = isBlockedByAgate()
        if (!wasBlocked) {
            AppLogs.logger.log(
                level = Level.CONFIG,
                message = "[ConsentManager][start_check] Check applies"
            )

            setAgateEnabled(enabled = true)

            // Applies are fetched unless this is a fresh start with no given result. Example: a
            // new session at construction skips the request, while a later session start with
            // isFreshStart false makes it.
            if (applyResult != null || !isFreshStart) {
                val result = applyResult ?: regionManager.requestApplies().await()
                handleApplyResult(result)
            }

        } else {
            AppLogs.logger.log(
                level = Level.CONFIG,
                message = "[ConsentManager][start_check] Blocked. Skip applies"
            )
        }

        // With Agate disabled, the check finishes at once and the unblock handling below is
        // skipped.
        if (agateManager.isEnabled()) {
            AppLogs.logger.log(
                level = Level.CONFIG, message = "[ConsentManager][start_check] Refresh agate"
            )
            coroutineScope {
                flowState.race(
                    { agateManager.awaitRefresh() },
                    { agateManager.refresh() },
                )
            }
        } else {
            finishStartCheck(false)
            return
        }

        // If the refresh lifted a block, requests are re-enabled, applies are fetched again and an
        // Agate check is sent before finishing.
        if (wasBlocked && !isBlockedByAgate()) {
            AppLogs.logger.log(
                level = Level.INFO,
                message = "[ConsentManager][start_check] Unblocked!"
            )
            setAgateEnabled(enabled = true)

            regionManager.requestApplies().await().let { secondApply ->
                handleApplyResult(secondApply)
            }

            agateManager.handle(AgateRequest.Check(true))
        }
        finishStartCheck(false)
    }
}
