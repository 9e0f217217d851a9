/*
 * Exercises the banner container with a real InMobi loader and reads the overlay views back
 * through overlayRef. The first test loads a banner into the registered container and forwards the
 * banner's states into the holder's state flow, as the cycle does. It then checks which overlay
 * the container adds or removes after a show, taps and hiding. Taps are observed through
 * ad_banner_click analytics events and their issue values. The second test loads with no container
 * and expects a failure.
 */
package banner2

import android.app.Activity
import adload.LoadResult
import adloader.InMobiRequest
import ads.inmobi.InMobiBannerAd
import ads.inmobi.InMobiBannerLoader
import ads.inmobi.PostBidBannerAd
import android.view.View
import bidding.BidAdapterContext
import com.lorrafen.ads.AdType
import inmobiconfig.AdConfig
import inmobisdk.InMobiSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import loaderparams.BannerLoaderParams
import loaderparams.EventTracker
import loaderparams.TrackerConfig
import price.Price
import pricing.PriceKey
import android.widget.FrameLayout
import ccprotectconfig.OverlayConfig
import ccprotectconfig.OverlayPlace
import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.lifecycle.Lifecycle
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Banner container: an InMobi banner loads into the registered container; shown, it gets the
 * configured zone overlay; a tap on the zone is reported and lifts it; a click on the banner covers
 * it whole, and a tap on that cover is reported; a hidden container has no overlay.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class BannerContainerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The analytics consumer appends to this list, and waitFor's checks read it.
     */
    private val clicks = CopyOnWriteArrayList<String>()

    private fun inMobiLoader(container: BannerContainer?): InMobiBannerLoader {
        // One placement, 1234, at price 2.5 is used for both configurations; the load below asks
        // for exactly that price and placement.
        val config = AdConfig(true, sortedMapOf(PriceKey(2.5) to 1234L))
        val sdk = InMobiSdk(InMobiSdk.Configs(config, config))
        val tracker = EventTracker(TrackerConfig(AdType.BANNER), Analytics.getInstance())
        return InMobiBannerLoader(BannerLoaderParams(PostBidBannerAd(BidAdapterContext(sdk)), BannerLoaderParams.Tracker(tracker)))
            .also { it.container = container }
    }

    /**
     * Polls up to 1 000 times with 10 ms sleeps, about ten seconds, draining the main looper
     * first. When a view is given, it is asked to lay out again after each miss.
     */
    private fun waitFor(what: String, layout: View? = null, done: () -> Boolean) {
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            // A zone overlay is sized on the banner's next layout pass.
            layout?.requestLayout()
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun shownBannerGetsOverlaysThatCatchTaps() {
        // Registered under "all", the consumer keeps only ad_banner_click events and their issue
        // strings.
        Analytics.getInstance().registerConsumer("all", object : AnalyticsEventConsumer {
            override fun onEvent(event: Event) {
                if (event.name == "ad_banner_click") clicks += event.data.getString("issue")!!
            }
            override fun onConsentEvent(event: Event) {}
        })
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val holder = BannerLazyHolder()
        val container = BannerContainerImpl(
            parent, 50, 0, BannerPosition.BOTTOM, holder,
            OverlayConfig(OverlayPlace.RIGHT, zone = 25, fullOverlayOnClick = true),
            Analytics.getInstance(), Lifecycle.init(activity.application).sessionTracker
        )
        // Reading the lazy value creates the state flow; waiting for the container to subscribe
        // ensures the banner's states below are emitted to a listener.
        val states = holder.lazy.value
        waitFor("the container to follow the banner states") { states.subscriptionCount.value > 0 }

        val main = CoroutineScope(Dispatchers.Main)
        // The load runs on the main dispatcher, so it only advances while waitFor idles the
        // looper.
        val load = main.async { inMobiLoader(container).loadAd(Price(2.5) to 1234L, InMobiRequest(), 0L) }
        waitFor("the InMobi banner") { load.isCompleted }
        // A successful load yields the InMobi banner, and any other result makes this cast throw.
        val banner = (load.getCompleted() as LoadResult.Success).ad as InMobiBannerAd
        val bannerView = banner.bannerView!!
        // As the banner cycle does: the shown banner's states go to the container.
        banner.stateFlow.onEach { states.emit(BannerStateInfo(it, banner)) }.launchIn(main)
        assertTrue(banner.show())
        // Passing bannerView makes waitFor request layouts until the zone exists.
        waitFor("the zone overlay", bannerView) { container.overlayRef.get() != null }
        val zone = container.overlayRef.get()!!
        assertSame(container.bannerView, bannerView.parent)
        assertSame(container.bannerView, zone.parent)
        // 25% of the banner, at the right edge of the banner centred in the container.
        val width = bannerView.width
        assertEquals(width / 4, zone.layoutParams.width)
        // For example, with a container 400 wide and a banner 320 wide, the banner spans 40 to
        // 360, so the 80-wide zone starts at 360 − 80 = 280.
        assertEquals((container.bannerView.width + width) / 2f - width / 4, zone.x)

        // The zone's tap is expected to be reported with issue "1003" and to remove the zone.
        zone.performClick()
        waitFor("the zone to go") { zone.parent == null && clicks.contains("1003") }
        assertNull(container.overlayRef.get())

        // A click on the banner itself brings up the full-width cover because fullOverlayOnClick
        // is set.
        bannerView.performClick()
        waitFor("the full overlay") { container.overlayRef.get() != null }
        val cover = container.overlayRef.get()!!
        assertEquals(container.bannerView.width, cover.layoutParams.width)
        cover.performClick()
        waitFor("the covered tap's report") { clicks.contains("1002") }

        // Hiding the container has to remove the cover as well.
        container.setVisibilityState(VisibilityState.HIDDEN)
        waitFor("the cover to go") { cover.parent == null }
    }

    @Test
    fun inMobiLoadNeedsARegisteredContainer() = runBlocking {
        // With no container registered, the load returns a failure carrying the message below.
        val result = inMobiLoader(null).loadAd(Price(1.0) to 1234L, InMobiRequest(), 0L)
        assertEquals("Not registered.", (result as LoadResult.Failure).message)
    }
}
