package com.lorrafen.consent2

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.consent.block.BlockAppFragment
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.nonogram.R
import com.lorrafen.nonogram.UnityPlayerActivity
import com.lorrafen.web.HostUtils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.InetAddress
import java.time.Duration

/** The gate config of the app's server decides whether the consent host shows the block screen. */
@RunWith(RobolectricTestRunner::class)
class BlockScreenTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        System.clearProperty(HostUtils.HOST_PROPERTY)
        server.shutdown()
    }

    @Test
    fun aGateBlockingThisVersionShowsTheBlockScreenWhoseCloseLeavesTheApp() {
        // Version 1 is above the only range, so the default action 1 (blocked) applies.
        val host = startApp(agateConfig = "1;0:0")
        val screen = awaitScreen<BlockAppFragment>(host)

        // requireViewById throws if the close button is missing, so an absent button fails the
        // test here rather than at the assertion.
        screen.requireView().requireViewById<View>(R.id.closeButton).performClick()
        assertTrue(host.get().isFinishing)
    }

    @Test
    fun aRangeHoldingThisVersionWithBasicActionShowsTheConsentRequest() {
        val host = startApp(agateConfig = "1;5:0")
        awaitScreen<ConsentRequestFragment>(host)
        // The gate config arrived in the answer to this request, the first one the server
        // recorded.
        assertEquals("/api/v3/applies", server.takeRequest().path)
    }

    private fun startApp(agateConfig: String): ActivityController<ConsentActivity> {
        server.dispatcher = object : Dispatcher() {
            // Every path other than /api/v3/applies gets an empty body.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path == "/api/v3/applies") """{"agateConfig": "$agateConfig"}""" else ""
            )
        }
        // Bound to the loopback address on port 0, which picks a free port. server.url then
        // carries that port into the host property.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(HostUtils.HOST_PROPERTY, server.url("/").toString())
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(ConsentActivity::class.java, intent).setup()
    }

    private inline fun <reified T : Fragment> awaitScreen(host: ActivityController<ConsentActivity>): T {
        // At most 100 rounds of 50 ms of looper time plus 20 ms of real sleep. The reified T lets
        // the is-check test the fragment's runtime class.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val screen = host.get().supportFragmentManager.findFragmentById(R.id.eb_consent_container)
            // isResumed makes the wait last until the fragment transaction has fully run, not just
            // until the fragment was added.
            if (screen is T && screen.isResumed) return screen
            Thread.sleep(20)
        }
        throw AssertionError("${T::class.java.simpleName} not shown")
    }
}
