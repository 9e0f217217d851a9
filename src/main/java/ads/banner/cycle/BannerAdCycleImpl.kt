/*
 * Runs one banner load cycle: a mediator block, then a post-bid auction, then a closing step that
 * reports to the controller. loadBanner starts the cycle and launches the mediator load on
 * loadScope. finishMediator records the result, sends the mediator price to every cycle in the
 * controller registry, installs any banner, and then either starts post-bid or ends the cycle.
 * finishPostBid installs the post-bid banner and calls finishLoadCycle, which clears loading,
 * cancels the jobs, and either resets the controller's retry state or reports a failure. setBanner
 * owns the current banner, and showBanner interrupts any running load before showing.
 */
package ads.banner.cycle

import ads.auction.AuctionDetails
import ads.banner.BannerPlacement
import ads.banner.controller.BannerController
import ads.banner.impression.ImpressionCache
import ads.banner.impression.ImpressionMapper
import ads.banner.misclick.MisclickDetector
import ads.banner.settings.BannerSettings
import ads.context.TrackerContext
import ads.events.AdCycleEvent
import ads.impression.BannerImpressionData
import ads.impression.creativeId
import ads.impression.revenue
import ads.impressions.ImpressionEvent
import ads.log.AdLogger
import ads.mediator.BannerMediator
import ads.postbid.PostBidParams
import ads.postbid.PostBidProvider
import ads.postbid.policy.PostBidPolicy
import ads.price.PriceFloor
import ads.result.BidAuctionResult
import ads.revenue.RevenueTracker
import ads.scopes.AdScopes
import ads.storage.DataStore
import ads.tracking.CycleTracker
import banner2.BannerImpl
import banner2.BannerLazyHolder
import banner2.BannerStateInfo
import banner2.MediatorBanner
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdType
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The settings argument is copied into a mutable field so updateSettings can replace it between
 * loads; every other dependency is fixed for the cycle's lifetime.
 */
internal class BannerAdCycleImpl(
    settings: BannerSettings,
    trackerContext: TrackerContext,
    private val cycleId: Int,
    private val mediator: BannerMediator,
    private val postBidProvider: PostBidProvider,
    private val revenueTracker: RevenueTracker,
    private val eventFlow: MutableSharedFlow<ImpressionEvent>,
    private val mediatorController: BannerController,
    private val placement: BannerPlacement,
    private val dataStore: DataStore,
    private val impressionMapper: ImpressionMapper,
    private val misclickDetector: MisclickDetector,
    private val postBidPolicy: PostBidPolicy,
    private val bannerLazyHolder: BannerLazyHolder,
) : BannerAdCycle {

    /**
     * Tags every post-bid block event, tracker call and controller setBanner report made by this
     * cycle.
     */
    private val adType: AdType = AdType.POSTBID

    /**
     * Stays empty until updateAdUnitName is called; it is passed as given to mediator.load and
     * PostBidParams.
     */
    private var adUnitName: String = ""
    private var settings: BannerSettings = settings

    /**
     * Cleared with put(null) at each load start and filled only by a successful post-bid result;
     * PostBidParams and revenueTracker.onLoaded both read it.
     */
    private val impressionCache: ImpressionCache = ImpressionCache()

    /**
     * Created with no replay or buffer, so emit suspends until collectors take the value; every
     * emit is therefore launched on eventScope and not run inline.
     */
    private val eventsFlow: MutableSharedFlow<AdCycleEvent> = MutableSharedFlow()
    private val stateFlow: SharedFlow<AdCycleEvent> = eventsFlow.asSharedFlow()
    private val cycleTracker = CycleTracker(AdFormat.BANNER, trackerContext, AdLogger)

    /*
    Flags
     */
    @Volatile
    private var loading = false
    /**
     * Set by finishMediator; loadBanner and interruptLoad reset it to false.
     */
    private var finished = false
    private var banner: BannerImpl? = null
    /**
     * Set by showBanner so that the next loadBanner resets the placement before reusing it.
     */
    private var showPending = false

    /*
    Coroutine jobs
     */
    private var bannerJob: Job? = null
    /**
     * mediatorJob and postBidJob are cancelled together in finishLoadCycle; bannerJob is replaced
     * only through setBanner.
     */
    private var mediatorJob: Job? = null
    private var postBidJob: Job? = null

    private fun logTag() = "[AdCycle][$cycleId][${placement.adUnit.name}]"

    /**
     * Returns data only while the banner is on screen; a loaded but hidden banner yields null.
     */
    override fun getBannerInfo(): BannerImpressionData? {
        return banner?.takeIf { it.isShowing() }?.impressionData
    }

    override fun getStateFlow(): SharedFlow<AdCycleEvent> {
        return stateFlow
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun isMediatorFinished(): Boolean {
        return finished
    }

    override fun getBanner(): BannerImpl? {
        return banner
    }

    override fun updateSettings(settings: BannerSettings) {
        this.settings = settings
    }

    override fun updateAdUnitName(adUnitName: String) {
        this.adUnitName = adUnitName
    }

    /**
     * setBanner(null) cancels the state collector and destroys the banner; nothing happens when no
     * banner is held.
     */
    override fun hideBanner() {
        banner?.let {
            AdLogger.log(Level.INFO, "${logTag()} Hide")
            setBanner(null)
        }
    }

    /**
     * While settings.enabled is true, a running load blocks showing. A ready post-bid provider
     * counts even with no banner, because showBanner's interruptLoad takes its result. Example:
     * loading=false, banner=null, isReady=true gives true.
     */
    override fun canShow(): Boolean {
        return (!loading || !settings.enabled)
                && (banner != null || postBidProvider.isReady)
                && (banner?.isShowing() != true)
    }

    /**
     * preparingLoad drops everything: it cancels post-bid, destroys any won banner and hides the
     * current one. Otherwise it keeps a won post-bid banner and ends the cycle only if a banner is
     * then held. With no banner, loading continues.
     */
    override fun interruptLoad(preparingLoad: Boolean, notifyProvider: Boolean) {
        finished = false
        if (loading) {
            if (preparingLoad) {
                AdLogger.log(Level.INFO, "${logTag()} Load cycle interrupted")
                (postBidProvider.cancel(true, notifyProvider) as? BidAuctionResult.Success)?.data?.destroy()
                // Runs while the current banner is still set, so a held banner takes the onLoaded
                // path before hideBanner destroys it.
                finishLoadCycle(controllerFinished = true, isPostBidSkipping = false)

                hideBanner()
                return
            }
            // Only a post-bid result that is not already showing replaces the banner; a Fail or a
            // showing result is ignored.
            if (postBidProvider.isReady || this.banner != null) {
                (postBidProvider.cancel(false, notifyProvider) as? BidAuctionResult.Success)
                    ?.data
                    ?.takeIf { !it.isShowing() }
                    ?.let { bannerResult ->
                        AdLogger.log(Level.FINE, "${logTag()} PostBid auction interrupted")
                        setBanner(bannerResult)
                    }
            }
            if (this.banner != null) {
                AdLogger.log(Level.INFO, "${logTag()} Load cycle interrupted")
                // isPostBidSkipping=true makes finishLoadCycle skip mediatorController.stop while
                // still resetting the timer and retry state.
                finishLoadCycle(controllerFinished = true, isPostBidSkipping = true)
            }
        }
    }

    /**
     * Repeating the same banner is a no-op. A showing banner cannot be replaced by another one,
     * but null still passes, so hiding always works. The old collector is cancelled and the old
     * banner destroyed before the new one is stored.
     */
    private fun setBanner(mediatorBanner: BannerImpl?) {
        if (this.banner == mediatorBanner) return

        if (mediatorBanner != null && this.banner?.isShowing() == true) {
            AdLogger.log(Level.SEVERE, "${logTag()} Already showing, set banner is skipped")
            return
        }

        bannerJob?.cancel()
        bannerJob = null

        this.banner?.destroy()

        this.banner = mediatorBanner

        if (mediatorBanner != null) {
            // Each state is first re-emitted with its banner to the lazy holder. Impressions bump
            // the stored count, feed revenue tracking and emit an ImpressionEvent, while clicks
            // bump the click count and feed the misclick detector. The collector runs until the
            // next setBanner cancels it.
            bannerJob = mediatorBanner.stateFlow.onEach { state ->
                bannerLazyHolder.lazy.value.tryEmit(BannerStateInfo(state, mediatorBanner))
                when (state) {
                    // impression
                    1 -> {
                        dataStore.impressionCount = dataStore.impressionCount + 1
                        revenueTracker.onImpression(
                            mediatorBanner.impressionData,
                            settings.analyticsSettings.revenueSettings.value
                        )
                        eventFlow.emit(ImpressionEvent(AdFormat.BANNER, mediatorBanner.impressionData.revenue))
                    }
                    // click
                    2 -> {
                        dataStore.clickCount = dataStore.clickCount + 1
                        misclickDetector.onClick()
                    }
                }
            }.launchIn(AdScopes.eventScope)
        }
    }

    /**
     * A missing banner gives a mediator price of 0.0. The not-ready path passes neither banner nor
     * floor, so it falls through to a priority post-bid with a null floor.
     */
    private fun finishMediator(mediatorBanner: MediatorBanner? = null, issue: String? = null, priceFloor: PriceFloor? = null) {
        cycleTracker.onBlockFinished(
            adType = AdType.MEDIATOR,
            impressionData = mediatorBanner?.impressionData,
            issue = issue,
            network = mediatorBanner?.impressionData?.network,
            creativeId = mediatorBanner?.impressionData?.creativeId,
        )
        finished = true

        val price: PriceFloor? = mediatorBanner?.impressionData?.let { PriceFloor(it.revenue) }
        mediatorController.mediatorPrice = price?.value ?: 0.0
        AdLogger.log(Level.CONFIG, "[AdCycle] Mediator finished. Price: ${mediatorController.mediatorPrice}")

        // Let every cycle of the controller know the new mediator price
        mediatorController.priceUpdateStart.signal()
        // Every cycle in the registry, this one included, receives the price between the start and
        // end signals.
        for ((_, cycle) in mediatorController.cycleRegistry.cycles) {
            cycle.onPriceUpdated(price)
        }
        mediatorController.priceUpdateEnd.signal()

        if (mediatorBanner != null) {
            setBanner(mediatorBanner)
            mediatorController.setBanner(AdType.MEDIATOR, mediatorBanner.impressionData)
        }

        // While loading is still true this passes only when settings.enabled is false, so the
        // controller is usually stopped later in finishLoadCycle.
        if (canShow()) {
            mediatorController.stop()
        }

        // A mediator miss that reports a floor is handed to the policy. Example: if check passes
        // and isLastAttempt is true, post-bid runs and its outcome later finishes the controller.
        // If check fails, the cycle ends at once with controllerFinished set to that same flag.
        if (priceFloor != null && mediatorBanner == null) {
            val endOfCycle: Boolean = postBidPolicy.isLastAttempt(priceFloor)
            if (postBidPolicy.check(priceFloor)) {
                loadPostBid(priceFloor = priceFloor, isPriority = false, isPostBidLoading = endOfCycle)
                return
            }
            finishLoadCycle(controllerFinished = endOfCycle, isPostBidSkipping = false)
            return
        }
        loadPostBid(
            priceFloor = mediatorBanner?.impressionData?.let { PriceFloor(it.revenue) },
            isPriority = true,
            isPostBidLoading = true
        )
    }

    /**
     * The loading guard makes this run at most once per cycle, whichever path reaches it first.
     * With a banner, it reports the load and resets the timer, retry counter and strategy. Without
     * one, it reports failure, resets the post-bid policy only when the controller is finished,
     * and passes that flag to mediatorController.finish.
     */
    private fun finishLoadCycle(controllerFinished: Boolean, isPostBidSkipping: Boolean) {
        if (!loading) return

        AdLogger.log(Level.INFO, "${logTag()} Load cycle finished. EndOfCycle: $controllerFinished")

        AdScopes.eventScope.launch {
            eventsFlow.emit(AdCycleEvent(AdFormat.BANNER, placement.adUnit.name))
        }

        val data = cycleTracker.data
        if (data != null) {
            revenueTracker.attemptLogger.log(data)
        } else {
            AdLogger.log(Level.WARNING, "Can't log controller attempt: no data found")
        }

        loading = false
        mediatorJob?.cancel()
        postBidJob?.cancel()

        val currentBanner = banner
        if (currentBanner != null) {
            revenueTracker.onLoaded(currentBanner.impressionData, impressionCache)
            if (!isPostBidSkipping) mediatorController.stop()
            mediatorController.loadTimer.stop()
            mediatorController.retryCounter.reset()
            mediatorController.retryStrategy.current().reset()
            return
        }
        revenueTracker.onFailed(placement)
        if (controllerFinished)
            postBidPolicy.reset()

        mediatorController.finish(controllerFinished)
    }

    /**
     * Does nothing once loading is cleared, for example after an interrupt. The provider call runs
     * on Dispatchers.Default, and any exception becomes a Fail result, so finishPostBid is always
     * reached.
     */
    private fun loadPostBid(priceFloor: PriceFloor?, isPriority: Boolean, isPostBidLoading: Boolean) {
        if (!loading) return
        AdLogger.log(Level.INFO, "${logTag()} Load PostBid block with priceFloor: $priceFloor")

        AdScopes.eventScope.launch {
            eventsFlow.emit(AdCycleEvent(AdFormat.BANNER, placement.adUnit.name, adType))
        }
        cycleTracker.onBlockStarted(adType)

        if (!postBidProvider.isInitialized) {
            AdLogger.log(Level.INFO, "${logTag()} PostBid disabled or not ready")
            finishPostBid(message = "Provider not initialized.", isPostBidSkipping = isPostBidLoading)
            return
        }

        postBidJob = AdScopes.loadScope.launch {
            val result = withContext(Dispatchers.Default) {
                runCatching {
                    postBidProvider.load(
                        priceFloor,
                        isPriority,
                        PostBidParams(
                            placement.adUnit,
                            settings.postBidSettings.minPrice(),
                            adUnitName,
                            impressionCache
                        )
                    )
                }.getOrElse { e ->
                    AdLogger.log(Level.SEVERE, "${logTag()} PostBid finished with exception", e)
                    BidAuctionResult.Fail(e.message ?: "")
                }
            }
            AdLogger.log(Level.INFO, "${logTag()} PostBid finished with $result")
            when (result) {
                is BidAuctionResult.Success -> {
                    // Cached before finishPostBid so that revenueTracker.onLoaded sees this entry
                    // when the cycle closes.
                    impressionCache.put(result.data.toCacheEntry(impressionMapper))
                    finishPostBid(query = result.data, provider = result.details, isPostBidSkipping = isPostBidLoading)
                }
                is BidAuctionResult.Fail -> finishPostBid(message = result.message, isPostBidSkipping = isPostBidLoading)
            }
        }
    }

    /**
     * The caller's isPostBidSkipping becomes controllerFinished, while finishLoadCycle always gets
     * isPostBidSkipping=false, so a won banner always stops the controller.
     */
    private fun finishPostBid(query: BannerImpl? = null, provider: AuctionDetails? = null, message: String? = null, isPostBidSkipping: Boolean = false) {
        cycleTracker.onBlockFinished(
            adType = adType,
            impressionData = query?.impressionData,
            issue = message,
            auctionDetails = provider,
            network = query?.impressionData?.network,
            creativeId = query?.impressionData?.creativeId,
        )

        query?.let {
            setBanner(query)
            mediatorController.setBanner(adType, query.impressionData)
        }

        finishLoadCycle(controllerFinished = isPostBidSkipping, isPostBidSkipping = false)
    }

    /**
     * Returns false while loading, while showing, or when a banner is loaded but not shown. It
     * returns true once a cycle starts, even if the mediator is unavailable.
     */
    override fun loadBanner(requestId: String?): Boolean {
        if (loading) {
            AdLogger.log(Level.INFO, "${logTag()} Load attempt failed: already loading.")
            return false
        }
        if (banner?.isShowing() == true) {
            AdLogger.log(Level.INFO, "${logTag()} Load attempt failed: already showing")
            return false
        }
        if (banner == null) {
            finished = false
            loading = true
            impressionCache.put(null)

            // A show happened since the last load, so the placement's state is reset before the
            // new request id is stored.
            if (showPending) {
                showPending = false
                placement.reset()
            }

            placement.requestId = requestId

            AdLogger.log(Level.INFO, "${logTag()} Load cycle started")
            revenueTracker.start(placement)

            cycleTracker.start(placement)

            // loading is read again after the trackers start; if it was cleared in between, the
            // mediator block is skipped but the call still counts as started.
            if (!loading) return true
            AdLogger.log(Level.INFO, "${logTag()} Load Mediator block")

            AdScopes.eventScope.launch {
                eventsFlow.emit(AdCycleEvent(AdFormat.BANNER, placement.adUnit.name, AdType.MEDIATOR))
            }
            cycleTracker.onBlockStarted(AdType.MEDIATOR, placement.timeout)
            // finishMediator runs synchronously here with neither banner nor floor, which leads
            // directly to a priority post-bid load.
            if (!mediator.provider.isReady()) {
                AdLogger.log(Level.INFO, "${logTag()} " + "Mediator disabled or not ready")
                finishMediator(issue = "Not initialized.")
                return true
            }
            AdLogger.log(Level.INFO, "${logTag()} Try to load mediator with FloorTarget: ${0.0}")
            // The mediator result's banner, issue and floor go straight to finishMediator on the
            // load scope.
            mediatorJob = AdScopes.loadScope.launch {
                val result = mediator.load(placement.adUnit, adUnitName)
                finishMediator(result.banner, result.issue, result.priceFloor)
            }
            return true
        }

        AdLogger.log(Level.INFO, "${logTag()} Load attempt failed: already loaded")
        return false
    }

    override fun showBanner(): Boolean {
        if (!canShow()) {
            AdLogger.log(Level.FINE, "${logTag()} Show skipped: either loading or already showing")
            return false
        }

        AdLogger.log(Level.INFO, "${logTag()} Show")
        // Ends any running load while keeping the held banner or a ready post-bid result. The
        // method then returns false if no banner is left to show.
        interruptLoad(false, true)
        showPending = true
        return banner?.show() ?: false
    }

    override fun onPriceUpdated(priceFloor: PriceFloor?) {

    }
}
