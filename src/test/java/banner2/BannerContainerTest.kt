package banner2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import ccprotectconfig.OverlayConfig
import ccprotectconfig.OverlayPlace
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.lifecycle.Lifecycle
import impression.ImpressionData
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
import tracking.BannerLogger

/**
 * J13 banner container: a shown banner gets the configured zone overlay; a tap on the zone is
 * reported and lifts it; a click on the banner covers it whole, and a tap on that cover is
 * reported; a hidden container has no overlay.
 */
@RunWith(RobolectricTestRunner::class)
class BannerContainerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val clicks = CopyOnWriteArrayList<String>()

    /** A banner of one plain view, shown the way the network banners show theirs. */
    private class PlainBanner(private val view: View, private val host: BannerViewHost, impression: ImpressionData) :
        BannerImpl(impression, BannerLogger(impression, Analytics.getInstance())) {
        override fun findBannerView() = view
        override fun show() = tryTransition(1).also {
            if (it) host.addViewWithParams(view, FrameLayout.LayoutParams(200, 50, host.position.position))
        }
    }

    private fun waitFor(what: String, layout: View? = null, done: () -> Boolean) {
        repeat(300) {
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
        val bannerView = View(activity)
        val banner = PlainBanner(bannerView, container, ImpressionData(AdNetwork.InMobiPostBid))
        val states = holder.lazy.value
        waitFor("the container to follow the banner states") { states.subscriptionCount.value > 0 }

        assertTrue(banner.show())
        runBlocking { states.emit(BannerStateInfo(1, banner)) }
        waitFor("the zone overlay", bannerView) { container.overlayRef.get() != null }
        val zone = container.overlayRef.get()!!
        assertSame(container.bannerView, bannerView.parent)
        assertSame(container.bannerView, zone.parent)
        // 25% of the 200 px banner, at the right edge of the banner centred in the container.
        assertEquals(50, zone.layoutParams.width)
        assertEquals((container.bannerView.width + 200) / 2f - 50, zone.x)

        zone.performClick()
        waitFor("the zone to go") { zone.parent == null && clicks.contains("1003") }
        assertNull(container.overlayRef.get())

        assertTrue(banner.tryTransition(2))
        runBlocking { states.emit(BannerStateInfo(2, banner)) }
        waitFor("the full overlay") { container.overlayRef.get() != null }
        val cover = container.overlayRef.get()!!
        assertEquals(container.bannerView.width, cover.layoutParams.width)
        cover.performClick()
        waitFor("the covered tap's report") { clicks.contains("1002") }

        container.setVisibilityState(VisibilityState.HIDDEN)
        waitFor("the cover to go") { cover.parent == null }
    }
}
