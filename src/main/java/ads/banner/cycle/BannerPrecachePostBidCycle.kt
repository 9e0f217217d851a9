/*
 * Runs one banner load cycle made of a single precache post-bid block, keeps the banner it wins,
 * and shows that banner on request. load() refuses overlapping or redundant work, opens the cycle
 * in the id holder, logger and tracker, and then asks the post-bid provider for an ad off the main
 * thread. The outcome passes through reportLoadResult into finishLoadCycle, which closes the cycle
 * and either hands the banner to the controller or schedules another precache attempt. show() and
 * onInterrupt() can pull a ready ad out of the provider early. The loading flag, the held banner
 * and the bid store are shared by all of these paths.
 */
package ads.banner.cycle

import auction.AuctionResult
import banner2.Banner
import bannerlog.BannerLog
import bid.AuctionConfig
import bid.BidStore
import com.lorrafen.ads.AdProviderType
import com.lorrafen.ads.AdType
import controller.BannerController
import cycleid.CycleIdHolder
import event.LoadCycleEvent
import impression.ImpressionData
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
import loadconfig.LoadConfig
import loadlog.LoadCycleLogger
import postbid.PostBidProvider
import postbid.PostBidRequestContext
import price.Price
import result.PostBidResult
import scope.AdSdk
import settings.CycleConfig
import time.Clock
import tracking.LoadCycleTracker

/**
 * The cycle is not reloadable, and a new load is refused while a banner is held, so hide() must
 * drop that banner first.
 */
class BannerPrecachePostBidCycle(
    private var loadConfig: LoadConfig,
    cycleConfig: CycleConfig,
    private val index: Int,
    private val bidder: PostBidProvider,
    private val cache: LoadCycleLogger,
    private val events: MutableSharedFlow<LoadCycleEvent>,
    private val controller: BannerController,
    private val adConfig: CycleIdHolder,
    private val clock: Clock,
    private val auctionConfig: AuctionConfig,
) : BannerAdCycle {

    /**
     * Rebuilt on every access, so it reflects the impression id after nextImpression.
     */
    private val logTag: String
        get() = "[PrecachePostBid][${index}][${adConfig.impressionId.value}]"

    /**
     * Emptied at the start of each load and filled with the winning bid. The same instance goes
     * into the request context and to cache.onAdLoaded.
     */
    private val bidStore: BidStore = BidStore()

    /**
     * Created with no replay and no buffer, so emit suspends until current subscribers take the
     * event. For that reason emissions are launched in the app scope instead of being made inline.
     */
    private val eventFlow: MutableSharedFlow<LoadCycleEvent> = MutableSharedFlow()

    override val state: SharedFlow<LoadCycleEvent> = eventFlow.asSharedFlow()

    private val cycleTracker = LoadCycleTracker(
        AdType.BANNER,
        cycleConfig,
        BannerLog
    )

    /**
     * Written by load, the interrupt path and finishLoadCycle, which may run on different threads.
     * finishLoadCycle checks it so that a cycle is closed only once.
     */
    @Volatile
    private var loading: Boolean = false

    /**
     * Sent with the post-bid request. It is separate from the id passed to load, which goes only
     * to startCycle.
     */
    private var requestId: String = ""

    /**
     * Set by show so that the next load moves to a fresh impression id.
     */
    private var showRequested: Boolean = false

    /**
     * Scaled by the post-bid multiplier in load; null means no floor.
     */
    private var priceFloor: Price? = Price(0.0)

    private var banner: Banner? = null

    private var loadJob: Job? = null

    private inline fun log(level: Level, message: () -> String) {
        if (BannerLog.isEnabled) {
            BannerLog.logger.log(level, message())
        }
    }

    override fun isReadyToShow(): Boolean {
        // Requires an idle cycle, an ad either held here or still inside the provider, and no
        // banner on screen. A null banner counts as not showing.
        return !loading && (banner != null || bidder.hasLoadedAd()) && banner?.isShowing() != true
    }

    override fun show(): Boolean {
        if (!isReadyToShow()) {
            log(Level.FINE) { "$logTag Show skipped: either loading or already showing" }
            return false
        }
        log(Level.INFO) { "$logTag Show" }
        // Interrupts without completing the cycle, so any result the cycle already has is taken
        // over before the show.
        onInterrupt(false, true)
        // When the ad still sits in the provider, interrupting it hands the ad back so it can be
        // adopted here.
        if (banner == null && bidder.hasLoadedAd()) {
            val postBidResult = bidder.interrupt(false, true)
            if (postBidResult is PostBidResult.Success) {
                setBanner(postBidResult.value)
            }
        }

        // Recorded even when show fails, so the next load still advances the impression.
        showRequested = true
        return banner?.show() ?: false
    }

    override fun hide() {
        if (banner != null) {
            log(Level.INFO) { "$logTag Hide" }
            // Destroys the held banner, because setBanner accepts null even while the banner is
            // showing.
            setBanner(null)
        }
    }

    override fun onInterrupt(completeLoadCycle: Boolean, destroyBanner: Boolean) {
        if (!loading) {
            return // No active loading task, interruption is not needed
        }

        // Full abort: any ad the provider returns is destroyed instead of kept. The cycle is
        // closed with hasActiveTask false while the old banner is still held, and hide then
        // destroys that banner.
        if (completeLoadCycle) {
            log(Level.INFO) { "$logTag Load cycle interrupted" }
            val interruptedResult = bidder.interrupt(completeLoadCycle, destroyBanner)
            if (interruptedResult is PostBidResult.Success) {
                interruptedResult.value?.destroy()
            }
            finishLoadCycle(false)

            hide()
            return
        }

        // If PostBid in handled state, process and display its result
        if (bidder.hasLoadedAd() || banner != null) {
            log(Level.FINE) { "$logTag PostBid auction interrupted" }
            // The provider is asked for its ad only when one exists or a banner is already held.
            // Otherwise the request keeps running and loading stays true.
            val postBidResult = bidder.interrupt(
                false,
                destroyBanner,
            )
            if (postBidResult is PostBidResult.Success) {
                setBanner(postBidResult.value)
            }
        }

        // If banner is created, it means block cycle is already finished
        if (banner != null) {
            log(Level.INFO) { "$logTag Load cycle interrupted" }
            // Passing hasActiveTask true closes the cycle without notifying the controller or
            // starting the refresher.
            finishLoadCycle(true)
        }
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun isReloadable(): Boolean = false

    override fun setPriceFloor(priceFloor: Price?) {
        this.priceFloor = priceFloor
    }

    override fun setLoadConfig(config: LoadConfig) {
        loadConfig = config
    }

    override fun load(requestId: String?): Boolean {
        if (loading) {
            log(Level.INFO) { "$logTag Load attempt failed: already loading." }
            return false
        }
        if (banner?.isShowing() == true) {
            log(Level.INFO) { "$logTag Load attempt failed: already showing" }
            return false
        }
        // A held but hidden banner also blocks loading until hide clears it.
        if (banner != null) {
            log(Level.INFO) { "$logTag Load attempt failed: already loaded" }
            return false
        }

        loading = true
        // Clears bids from the previous cycle before the new request reads the store.
        bidStore.update(null)

        if (showRequested) {
            showRequested = false
            adConfig.nextImpression()
        }

        // Log cycle start with new request id
        adConfig.startCycle(requestId)
        log(Level.INFO) { "$logTag Load cycle started" }

        cache.onCycleStarted(adConfig)

        // Start log load cycle
        cycleTracker.start(adConfig)

        // Example: a floor of 2.0 with a multiplier of 0.5 gives 1.0. A multiplier of 0.0 or a
        // null floor gives no floor at all.
        val postBidFloor = priceFloor?.takeIf { loadConfig.postBidConfig.priceFloorMultiplier != 0.0 }
            ?.let { Price(loadConfig.postBidConfig.priceFloorMultiplier * it.value) }
        if (!loading) {
            return true
        }
        log(Level.INFO) { "$logTag Load PostBid block with priceFloor: $postBidFloor" }

        // The start event carries the post-bid placement, while the finish event emitted in
        // finishLoadCycle leaves it out.
        AdSdk.appScope.launch {
            eventFlow.emit(
                LoadCycleEvent(
                    adFormat = AdType.BANNER,
                    cacheKey = adConfig.impressionId.value,
                    placement = AdProviderType.PRECACHE_POSTBID
                )
            )
        }

        cycleTracker.logBlockStart(AdProviderType.PRECACHE_POSTBID)
        // If PostBid disabled or provider is not ready, skip block
        if (!bidder.isReady()) {
            log(Level.INFO) { "$logTag PostBid disabled or not ready" }

            // A provider that is not ready ends the cycle at once as an error. load still returns
            // true because a cycle was started and then closed.
            reportLoadResult(
                error = "Provider not initialized."
            )

            return true
        }

        // The job is kept so that reportLoadResult and finishLoadCycle can cancel it.
        loadJob = AdSdk.mainScope.launch {
            val loadResult = withContext(Dispatchers.Default) {
                // Any throwable from the provider is logged and turned into an Error carrying its
                // message, or an empty message, so the cycle still gets closed.
                runCatching {
                    val postBidRequestContext = PostBidRequestContext(
                        adConfig.impressionId,
                        loadConfig.postBidConfig.auctionTimeout,
                        this@BannerPrecachePostBidCycle.requestId,
                        bidStore,
                    )
                    return@runCatching bidder.load(
                        postBidFloor,
                        true,
                        postBidRequestContext,
                    )
                }.onFailure { error ->
                    if (BannerLog.isEnabled) {
                        BannerLog.logger.log(Level.SEVERE, "$logTag PostBid finished with exception", error)
                    }
                }
                    .getOrElse { throwable ->
                        PostBidResult.Error(
                            message = throwable.message.orEmpty(),
                        )
                    }
            }

            log(Level.INFO) { "$logTag PostBid finished with $loadResult" }

            when (loadResult) {
                is PostBidResult.Success -> {
                    // The bid is stored before reporting so that cache.onAdLoaded in
                    // finishLoadCycle sees it.
                    bidStore.update(
                        loadResult.value.toBid(auctionConfig),
                    )
                    reportLoadResult(
                        banner = loadResult.value,
                        error = null,
                        auctionResult = loadResult.auctionResult,
                    )
                }

                is PostBidResult.Error -> {
                    reportLoadResult(
                        error = loadResult.message
                    )
                }
            }
        }

        return true
    }

    override fun getShownBanner(): ImpressionData? {
        // Only a banner currently on screen yields impression data.
        return banner
            ?.takeIf { it.isShowing() }
            ?.impressionData
    }

    override fun setRequestId(requestId: String) {
        this.requestId = requestId
    }

    override fun getBanner(): Banner? = banner

    /**
     * Each finished request, whether success or error, ends here. It records the outcome for the
     * block, adopts a returned banner, and then closes the cycle.
     */
    private fun reportLoadResult(
        banner: Banner? = null,
        error: String? = null,
        auctionResult: AuctionResult? = null
    ) {
        // Stop the running PostBid request
        loadJob?.cancel()

        // Without a banner, the ad, post-bid data and bid token are all null, and only the error
        // is recorded.
        cycleTracker.logResult(
            placement = AdProviderType.PRECACHE_POSTBID,
            ad = banner?.impressionData,
            error = error,
            auctionResult = auctionResult,
            postBidData = banner?.impressionData?.postBidData,
            bidToken = banner?.impressionData?.bidToken,
        )

        if (banner != null) {
            setBanner(banner)
        }
        finishLoadCycle(false)
    }

    /**
     * hasActiveTask is true only when onInterrupt closes the cycle while a banner is held. In that
     * case the controller callbacks and refresher are skipped.
     */
    private fun finishLoadCycle(hasActiveTask: Boolean) {
        if (!loading) {
            return // Nothing to finish here
        }

        log(Level.INFO) { "$logTag Load cycle finished" }

        // Mark current cycle as finished
        AdSdk.appScope.launch {
            eventFlow.emit(
                LoadCycleEvent(
                    adFormat = AdType.BANNER,
                    cacheKey = adConfig.impressionId.value,
                )
            )
        }

        val cycleData = cycleTracker.getCycleData()
        if (cycleData == null) {
            log(Level.WARNING) { "Can't log controller attempt: no data found" }
        } else {
            // Missing tracker data only produces a warning; the cycle still closes.
            cache.attemptLogger.log(cycleData)
        }

        // Cleared before the controller is notified, so isReadyToShow can already report true
        // inside the loaded callback.
        loading = false
        loadJob?.cancel()
        val currentBanner = banner

        if (currentBanner != null) { // Precached PostBid ad
            cache.onAdLoaded(currentBanner.impressionData, bidStore)

            if (!hasActiveTask) {
                controller.lastLoadedInfo = currentBanner.impressionData.loadInfo
                log(Level.CONFIG) { "[PrecachePostBid] Banner loaded: ${controller.lastLoadedInfo}" }

                val onBannerLoaded = controller.onBannerLoaded
                // The loaded action runs only when nothing is pending on it.
                if (onBannerLoaded.pending == null) {
                    onBannerLoaded.action.invoke()
                }
                controller.refresher.start()
            }
        } else { // No PostBid ad, schedule the next precache attempt

            // An empty result is reported as no fill. Another precache attempt is scheduled only
            // when the controller config enables it, after the configured delay.
            cache.onNoFill(adConfig)

            if (controller.config.postBidConfig.isPrecacheEnabled) {
                val nextPrecachePostBidTasksDelay = controller.config.postBidConfig.precacheDelay
                log(Level.INFO) { "Schedule precache postBid in $nextPrecachePostBidTasksDelay" }
                controller.precacheScheduler.schedule(
                    nextPrecachePostBidTasksDelay
                )
            }
        }
    }

    private fun setBanner(banner: Banner?) {
        // A showing banner is never replaced by another ad, but clearing it with null still goes
        // through.
        if (banner != null && this.banner?.isShowing() == true) {
            log(Level.SEVERE) { "$logTag Already showing, set banner is skipped" }
            return
        }

        // The previous banner is destroyed before the new one is stored.
        this.banner?.destroy()
        this.banner = banner
        if (banner != null) {
            observeBannerStatus(banner)
        }
    }

    private fun observeBannerStatus(banner: Banner) {
        // Collects state changes only for debug logging, in the app scope, which is separate from
        // this cycle's load job.
        banner.state
            .onEach {
                log(Level.FINE) { "$logTag Banner state: $it" }
            }
            .launchIn(AdSdk.appScope)
    }
}
