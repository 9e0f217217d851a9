/*
 * Runs one banner ad cycle end to end under Robolectric and checks which banner wins, what is
 * shown and what is counted. Each test builds its inputs with banner, mediator, inMobi or
 * appLovin, and cycle wires them into BannerAdCycleImpl together with the shared container,
 * controller, revenue tracker and preference-backed store. The test then calls loadBanner and
 * waits for the load to settle. Loads finish asynchronously, so waitFor drains the main looper and
 * polls before any assertion. The controller, the retries list, the revenue tracker and the data
 * store hold state across a test's loads, and the assertions read it back.
 */
package ads.banner.cycle

import ads.banner.BannerPlacement
import ads.banner.controller.BannerController
import ads.banner.impression.ImpressionMapper
import ads.banner.misclick.MisclickDetector
import ads.banner.settings.AnalyticsSettings
import ads.banner.settings.BannerSettings
import ads.banner.settings.PostBidSettings
import ads.banner.settings.RevenueSettings
import ads.context.TrackerContext
import ads.mediator.BannerMediator
import ads.postbid.PostBidBidder
import ads.postbid.PostBidProvider
import ads.postbid.policy.PostBidPolicy
import ads.price.PriceFloor
import ads.revenue.RevenueTracker
import ads.storage.DataStore
import ads.impression.PricedImpressionData
import ads.impression.revenue
import ads.inmobi.InMobiBannerAd
import ads.inmobi.InMobiBannerLoader
import ads.inmobi.PostBidBannerAd
import app.applovin.banner.ApplovinBannerAd
import app.applovin.banner.ApplovinBannerBidder
import app.applovin.banner.ApplovinBannerProvider
import app.mediation.PreBidState
import applovinbannerconfig.BannerAdSource
import applovinbannersetup.BidderConfig
import applovincore.ApplovinConfig
import applovincore.ProviderConfig
import bidder.BaseSettings
import impression.ImpressionInfo
import adimpression.ImpressionRecord
import bidding.BidAdapterContext
import inmobiconfig.AdConfig
import inmobisdk.InMobiSdk
import loaderparams.BannerLoaderParams
import loaderparams.EventTracker
import loaderparams.TrackerConfig
import pricing.PriceKey
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import banner2.BannerContainerImpl
import banner2.BannerLazyHolder
import banner2.BannerPosition
import banner2.MediatorBanner
import ccprotectconfig.OverlayConfig
import ccprotectconfig.OverlayPlace
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.utils.Timer
import com.lorrafen.analytics.Analytics
import com.lorrafen.lifecycle.Lifecycle
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.BannerLogger
import bannersettings.BannerSettings as BidderSettings

/**
 * Banner post-bid cycle: the mediator's banner sets the floor of the post-bid auction (InMobi,
 * AppLovin MAX) and the better bid is kept and shown in the banner container; a mediator failure at a floor runs post-bid
 * there within the policy's attempts, then the controller retries or ends its cycle; an interrupted
 * load takes the auction's best bid so far.
 */
@RunWith(RobolectricTestRunner::class)
class BannerAdCycleTest {
    /**
     * A set-up activity supplies a real view hierarchy for the container and a context for the
     * banner views and the preferences.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val holder = BannerLazyHolder()
    /**
     * Every cycle and post-bid loader in this class shares this container and holder, so a shown
     * banner's view is read back as the first child of container.bannerView.
     */
    private val container = BannerContainerImpl(
        FrameLayout(activity).also(activity::setContentView), 50, 0, BannerPosition.BOTTOM, holder,
        OverlayConfig(OverlayPlace.RIGHT, zone = 25, fullOverlayOnClick = true),
        Analytics.getInstance(), Lifecycle.init(activity.application).sessionTracker,
    )
    /**
     * Collects each retry delay the controller hands to its callback; the failure test uses it to
     * see which of the two delays were requested.
     */
    private val retries = mutableListOf<Long>()
    /**
     * The timer's step answers true on every tick, the retry delays are 5 000 and 30 000 ms, and
     * the callback only records each delay it is handed.
     */
    private val controller = BannerController(object : Timer(60_000) {
        override fun step(iteration: Int, remainingTime: Long) = true
    }, listOf(5_000L, 30_000L)) { retries.add(it) }
    /**
     * Read by the assertions for the winning bid's revenue and for the number of post-bid attempts
     * logged.
     */
    private val revenue = RevenueTracker()
    /**
     * Preferences named for this test hold the impression count that a shown banner raises.
     */
    private val dataStore = DataStore(activity.getSharedPreferences("cycle_test", Context.MODE_PRIVATE))

    /**
     * Wraps an impression of the given network and price in a banner with its own view and logger,
     * on the shared container; tests use it both as the mediator's result and as a post-bid bid,
     * and then read its state.
     */
    private fun banner(network: AdNetwork, price: Double) = PricedImpressionData(network, price, "creative").let {
        MediatorBanner(it, BannerLogger(it, Analytics.getInstance()), View(activity), container)
    }

    /** The mediator SDK's waterfall: a banner, or a failure at a price floor. */
    private fun mediator(result: BannerMediator.Result) = object : BannerMediator {
        override val provider = object : BannerMediator.Provider {
            override fun isReady() = true
        }
        // Ignores the ad unit and name and returns the same result on every load, so a second
        // loadBanner meets the same outcome again.
        override suspend fun load(adUnit: BannerPlacement.AdUnit, adUnitName: String) = result
    }

    /** The InMobi post-bid network on the stub SDK, its placements by price, registered with the container. */
    private fun inMobi(vararg prices: Pair<Double, Long>): InMobiBannerLoader {
        // Prices become an ascending sorted map to placement ids; with 0.3, 0.8 and 1.5 and a
        // mediator banner at 0.42, the first test expects the 0.8 entry and its placement 22 to
        // win.
        val config = AdConfig(true, prices.associate { PriceKey(it.first) to it.second }.toSortedMap())
        // The first configuration is disabled and empty and the second holds the prices; the SDK
        // is marked initialised before any load.
        val sdk = InMobiSdk(InMobiSdk.Configs(AdConfig(false, sortedMapOf()), config)).apply { isInitialized = true }
        val tracker = EventTracker(TrackerConfig(AdType.BANNER), Analytics.getInstance())
        // The loader gets the shared container; without one an InMobi load fails with "Not
        // registered.", as BannerContainerTest checks.
        return InMobiBannerLoader(BannerLoaderParams(PostBidBannerAd(BidAdapterContext(sdk)), BannerLoaderParams.Tracker(tracker)))
            .also { it.container = container }
    }

    /** AppLovin MAX's post-bid bidder on the stub SDK, its ad units by price, registered with the container. */
    private fun appLovin(vararg adUnits: Pair<Double, String>): ApplovinBannerBidder {
        // Ad unit ids keyed by ascending price form the post-bid source, while the pre-bid source
        // is empty.
        val postBid = BannerAdSource(adUnits.associate { PriceKey(it.first) to it.second }.toSortedMap(), mapOf())
        val config = ProviderConfig.Applovin(ApplovinConfig(BannerAdSource(sortedMapOf(), mapOf()), postBid))
        val settings = BidderConfig.Settings(BidderSettings(BaseSettings(mapOf(), 1), Analytics.getInstance()))
        // The provider is built in the post-bid state, and the bidder registers with the same
        // container as the InMobi loader.
        return ApplovinBannerBidder(BidderConfig(ApplovinBannerProvider(config, PreBidState.POST_BID), settings))
            .also { it.container = container }
    }

    /**
     * Wraps the given bidders in one provider, in the order they are passed.
     */
    private fun cycle(mediator: BannerMediator, vararg bidders: PostBidBidder) = cycle(mediator, PostBidProvider(bidders.toList()))

    /**
     * PostBidPolicy(2, 0.1) is what lets the failure test run two auctions before the controller
     * stops. Registering the cycle under id 1, the id also passed to the constructor, puts it in
     * the controller's registry for retries.
     */
    private fun cycle(mediator: BannerMediator, postBid: PostBidProvider) = BannerAdCycleImpl(
        BannerSettings(true, AnalyticsSettings(RevenueSettings(true)), PostBidSettings(listOf(0.1, 0.3))),
        TrackerContext(), 1, mediator, postBid, revenue, MutableSharedFlow(),
        controller, BannerPlacement(BannerPlacement.AdUnit("banner_main"), 10_000), dataStore,
        ImpressionMapper(), MisclickDetector(500), PostBidPolicy(2, 0.1), holder,
    ).also { controller.cycleRegistry.cycles[1] = it }

    /**
     * Polls up to 2 000 times, draining the main looper before each check and sleeping 5 ms after
     * each miss, which gives a condition about ten seconds before the test fails with "timed out".
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(2000) {
            // Work posted to the main thread, such as view changes and listener calls, runs when
            // the looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    /**
     * A load is over once the cycle stops reporting that it is loading, whichever bid won.
     */
    private fun BannerAdCycle.awaitLoaded() = waitFor { !isLoading() }

    @Test
    fun inMobiPostBidAboveTheMediatorBannerWinsAndIsShown() {
        // The mediator banner at 0.42 fills the slot and also sets the floor for the post-bid
        // auction.
        val mediatorBanner = banner(AdNetwork.APPLOVIN, 0.42)
        // The InMobi post-bid bids its lowest price at or above the mediator banner's 0.42.
        val cycle = cycle(mediator(BannerMediator.Result(mediatorBanner)), inMobi(0.3 to 11L, 0.8 to 22L, 1.5 to 33L))

        assertTrue(cycle.loadBanner("request-1"))
        cycle.awaitLoaded()

        // The controller keeps the mediator's price even though the post-bid bid wins.
        assertEquals(0.42, controller.mediatorPrice, 0.0)
        assertEquals(4, mediatorBanner.state) // destroyed
        assertEquals(AdType.POSTBID, controller.loadedType)
        assertTrue(cycle.showBanner())
        // Attaching the winner's view runs as posted work, so the looper is drained before the
        // container's child is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val postBid = cycle.getBanner() as InMobiBannerAd
        assertEquals("22", (postBid.impressionData as ImpressionRecord).placementId)
        assertEquals(AdNetwork.InMobiPostBid, postBid.impressionData.network)
        assertEquals(0.8, cycle.getBannerInfo()!!.revenue, 0.0)
        assertEquals(postBid.bannerView, container.bannerView.getChildAt(0))
        // One shown banner counts one impression, and the revenue is the winning 0.8, not the
        // mediator's 0.42.
        assertEquals(1, dataStore.impressionCount)
        assertEquals(0.8, revenue.revenue, 0.0)
        assertFalse(cycle.loadBanner("request-2")) // still showing
    }

    @Test
    fun appLovinPostBidAboveTheMediatorBannerWinsAndIsShown() {
        val mediatorBanner = banner(AdNetwork.APPLOVIN, 0.42)
        // MAX is asked at its lowest ad unit at or above 0.42, with that unit's price as the floor.
        val cycle = cycle(mediator(BannerMediator.Result(mediatorBanner)), appLovin(0.3 to "max-03", 0.8 to "max-08"))

        assertTrue(cycle.loadBanner("request-1"))
        cycle.awaitLoaded()

        assertEquals(4, mediatorBanner.state) // destroyed
        assertTrue(cycle.showBanner())
        shadowOf(Looper.getMainLooper()).idle()
        val postBid = cycle.getBanner() as ApplovinBannerAd
        // Of the units at 0.3 and 0.8, only 0.8 is at or above 0.42, so max-08 carries the
        // impression.
        assertEquals("max-08", (postBid.impressionData as ImpressionInfo).adUnitId)
        assertEquals(AdNetwork.APPLOVIN, postBid.impressionData.network)
        // The revenue only has to be within 1e-9 of 0.8 here, while the InMobi check compares it
        // exactly.
        assertEquals(0.8, cycle.getBannerInfo()!!.revenue, 1e-9)
        assertEquals(postBid.bannerView, container.bannerView.getChildAt(0))
        assertEquals(1, postBid.state) // showing
    }

    @Test
    fun postBidBidBelowTheMediatorBannerLosesAndTheMediatorBannerIsShown() {
        val mediatorBanner = banner(AdNetwork.APPLOVIN, 0.8)
        val postBid = banner(AdNetwork.InMobiPostBid, 0.5)
        // A bidder written as a lambda answers the same 0.5 banner whatever floor it is asked at.
        val cycle = cycle(mediator(BannerMediator.Result(mediatorBanner)), PostBidBidder { _, _ -> postBid })

        assertTrue(cycle.loadBanner("request-1"))
        cycle.awaitLoaded()

        // This time the losing post-bid banner is the one destroyed, and the mediator's type stays
        // as the loaded one.
        assertEquals(4, postBid.state)
        assertEquals(AdType.MEDIATOR, controller.loadedType)
        assertTrue(cycle.showBanner())
        assertEquals(0.8, cycle.getBannerInfo()!!.revenue, 0.0)
        assertEquals(mediatorBanner, cycle.getBanner())
    }

    @Test
    fun mediatorFailureRunsPostBidAtItsFloorUntilThePolicyEndsTheControllerCycle() {
        // The mediator fails at 0.3: post-bid runs there, its 0.2 bid is too low, so the controller retries.
        val cycle = cycle(
            mediator(BannerMediator.Result(issue = "No fill", priceFloor = PriceFloor(0.3))),
            PostBidBidder { _, _ -> banner(AdNetwork.InMobiPostBid, 0.2) },
        )
        assertTrue(cycle.loadBanner("request-1"))
        cycle.awaitLoaded()
        assertNull(cycle.getBanner())
        assertFalse(cycle.canShow())
        // After one failed auction, only the first delay of 5 000 ms has been requested.
        assertEquals(listOf(5_000L), retries)
        assertEquals(1, controller.retryCounter.count)

        // The second auction is the policy's last: its bid is too low again, so the controller cycle finishes.
        assertTrue(cycle.loadBanner("request-2"))
        cycle.awaitLoaded()
        // No new delay was requested and the retry counter is back to 0, so the second failure
        // ended the controller's run instead of asking for the 30 000 ms retry.
        assertEquals(listOf(5_000L), retries)
        assertEquals(0, controller.retryCounter.count)
        assertFalse(controller.running)
        // Two attempts are logged across the two auctions.
        assertEquals(2, revenue.attemptLogger.attempts.size)
    }

    @Test
    fun interruptedLoadTakesTheAuctionsBestBidSoFar() {
        // The mediator has no banner and no floor, so post-bid runs; one bidder answers, one hangs.
        var slowCancelled = false
        // The fast bidder is listed first. The second one suspends until it is cancelled and sets
        // the flag in finally, which shows whether interrupting the load cancels it.
        val postBid = PostBidProvider(listOf(
            PostBidBidder { _, _ -> banner(AdNetwork.InMobiPostBid, 0.6) },
            PostBidBidder { _, _ -> try { awaitCancellation() } finally { slowCancelled = true } },
        ))
        val cycle = cycle(mediator(BannerMediator.Result(issue = "No fill")), postBid)
        assertTrue(cycle.loadBanner("request-1"))
        // The provider reports ready while the slow bidder still hangs, yet canShow stays false
        // because the auction has not ended.
        waitFor { postBid.isReady }
        assertFalse(cycle.canShow())

        // Interrupting the load turns the best bid so far, 0.6, into the loaded banner instead of
        // dropping it.
        cycle.interruptLoad(preparingLoad = false, notifyProvider = true)

        assertFalse(cycle.isLoading())
        assertTrue(cycle.showBanner())
        assertEquals(0.6, cycle.getBannerInfo()!!.revenue, 0.0)
        // The hanging bidder has to be cancelled after the interrupt, or this wait times out.
        waitFor { slowCancelled }
    }
}
