/*
 * Runs the second consent flow under the de-DE qualifiers, where the ads consent page follows easy
 * consent, and under en-US in the tests that override them. Each test starts a local server whose
 * queued responses answer the flow's requests in order (applies, vendor list, consent sync). It
 * launches the game activity and builds ConsentActivity from the intent that launch started, then
 * walks the screens by waiting for the fragment in eb_consent_container. Results are read from the
 * consent preferences file, the requests the server recorded, the analytics events and the Unity
 * log.
 */
package com.lorrafen.consent2

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.lorrafen.consent2.ui.adpreferences.purposelearnmore.PurposeLearnMoreFragment
import com.lorrafen.consent2.ui.adpreferences.purposes.PurposesFragment
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.consent2.ui.privacysettings.PrivacySettingsFragment
import com.lorrafen.nonogram.R
import com.lorrafen.nonogram.UnityPlayerActivity
import app.consent.vendorlist.VendorListProviderImpl
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrafen.web.HostUtils
import network.ConnectionManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class ConsentFlowTest {

    private val server = MockWebServer()
    private val app: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Bound to the loopback address on a free port; server.url then carries that port into the
        // host property read by the app.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(HostUtils.HOST_PROPERTY, server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty(HostUtils.HOST_PROPERTY)
        server.shutdown()
    }

    @Test
    fun consentRequestFromStartThroughPrivacySettingsPurposesAndPartners() {
        // Three responses, served in order: {} for /api/v3/applies, the vendor list for
        // /api/v3/vendor_list, and an empty 200 for /api/v3/consent/sync.
        server.enqueue(MockResponse().setBody("{}"))
        server.enqueue(MockResponse().setBody(VENDOR_LIST))
        server.enqueue(MockResponse())
        val host = startApp()

        // Easy consent: accepted and stored; in the EU the ads consent page follows.
        var screen = awaitScreen<ConsentRequestFragment>(host)
        screen.requireView().requireViewById<View>(R.id.positiveAction).performClick()
        idle()
        assertEquals("ACCEPTED", prefs().getString("easy_consent", null))
        // The same fragment now shows the full-consent page title, the ads page that follows easy
        // consent here.
        assertEquals(app.getString(R.string.eb_consent_full_page_title), screen.requireView().text(R.id.title))

        // Manage options opens the privacy settings page of the app's server.
        screen.requireView().requireViewById<View>(R.id.messageAction).performClick()
        val settings = awaitScreen<PrivacySettingsFragment>(host)
        val webView = settings.requireView().requireViewById<WebView>(R.id.webView)
        await { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(server.url("/privacy/setup").toString(), shadowOf(webView).lastLoadedUrl)
        // A missing picture of the page leaves the page shown.
        shadowOf(webView).webViewClient.onReceivedHttpError(webView, request(server.url("/favicon.ico").toString(), false),
            WebResourceResponse("image/x-icon", "utf-8", 404, "Not Found", null, null))
        // Finishing the main page after a failed subresource load is what must leave the WebView
        // visible.
        shadowOf(webView).webViewClient.onPageFinished(webView, server.url("/privacy/setup").toString())
        assertEquals(View.VISIBLE, webView.visibility)

        // The page asks for the ad preferences, which read the vendor list from the server.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("action://open-gdpr-settings"))
        val purposes = awaitScreen<PurposesFragment>(host)
        val list = purposes.requireView().requireViewById<RecyclerView>(R.id.list)
        // Robolectric runs no frames, so laidOut makes the list bind its rows before they are
        // counted.
        await { list.laidOut().childCount > 0 }
        // The first recorded request is the applies check from the flow's start, followed by the
        // vendor list request from the purposes screen.
        assertEquals("/api/v3/applies", server.takeRequest(1, TimeUnit.SECONDS)!!.path)
        assertEquals("/api/v3/vendor_list", server.takeRequest(1, TimeUnit.SECONDS)!!.path)

        // Row 1's learn-more screen shows the Measure ads text, so this toggle is the change saved
        // below as purposes_consent "2" and sent as purposes [2].
        list.getChildAt(1).requireViewById<View>(R.id.purposeSwitch).performClick()
        list.getChildAt(1).requireViewById<View>(R.id.learnMore).performClick()
        val detail = awaitScreen<PurposeLearnMoreFragment>(host)
        val detailList = detail.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // The third row is the legal text's "* measure ads" line, shown with a bullet.
        await { detailList.laidOut().childCount == 3 }
        assertEquals("• measure ads", detailList.getChildAt(2).text(R.id.text))

        host.get().onBackPressed()
        awaitScreen<PurposesFragment>(host)
        // The last row of the purposes list opens the partners screen.
        list.getChildAt(list.childCount - 1).performClick()
        val partners = awaitScreen<PartnersFragment>(host)
        val partnerList = partners.requireView().requireViewById<RecyclerView>(R.id.list)
        await { partnerList.laidOut().childCount > 3 }
        assertEquals("Ad Vendor", partnerList.getChildAt(2).text(R.id.title))

        host.get().onBackPressed()
        awaitScreen<PurposesFragment>(host).requireView().requireViewById<View>(R.id.saveAndExit).performClick()
        idle()
        assertEquals("2", prefs().getString("purposes_consent", null))
        assertEquals("ACCEPTED", prefs().getString("regulation_consent", null))
        assertTrue(host.get().isFinishing)
        // The sync is the third request, since applies and the vendor list were taken above.
        val sync = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v3/consent/sync", sync.path)
        assertTrue(sync.body.readUtf8().contains("\"purposes\":[2]"))
    }

    /** Lays the list out at its size, as a frame would. */
    private fun RecyclerView.laidOut(): RecyclerView = apply {
        requestLayout()
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun outsideTheGdprRegionTheEasyConsentEndsTheFlowForGood() {
        // Only applies and sync are queued, because the flow ends at easy consent and never asks
        // for the vendor list.
        server.enqueue(MockResponse().setBody("{}"))
        server.enqueue(MockResponse())
        val host = startApp()
        awaitScreen<ConsentRequestFragment>(host).requireView().requireViewById<View>(R.id.positiveAction).performClick()
        idle()
        assertTrue(host.get().isFinishing)
        assertEquals("/api/v3/applies", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        assertEquals("/api/v3/consent/sync", server.takeRequest(5, TimeUnit.SECONDS)!!.path)

        // The flow ended for good, so a new launch starts no consent activity.
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun screensSendTheirEventsToTheAnalyticsBusAndSupportToUnity() {
        server.enqueue(MockResponse().setBody("{}"))
        val host = startApp()
        val screen = awaitScreen<ConsentRequestFragment>(host)
        screen.requireView().requireViewById<View>(R.id.positiveAction).performClick()
        // Waits until consent_easy_accepted is among the analytics events logged for the app.
        await { FirebaseAnalytics.getInstance(app).loggedEvents.any { it.key == "consent_easy_accepted" } }

        screen.requireView().requireViewById<View>(R.id.messageAction).performClick()
        val webView = awaitScreen<PrivacySettingsFragment>(host).requireView().requireViewById<WebView>(R.id.webView)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("action://support"))
        assertTrue(ShadowLog.getLogsForTag("Unity").any { it.msg.startsWith("UnityConsentPlugin.EContactSupport(") })
    }

    /**
     * The first of this class's tests in JUnit's order (by name hash): the lifecycle module, whose
     * sessions this needs, is started once a process, for the first test's application.
     */
    @Test
    @Config(qualifiers = "en-rUS")
    fun consentSyncThatFailedIsSentAgainAtTheNextSessionStart() {
        // Applies gets {}, the first sync fails with 500, and the later sync gets an empty 200.
        server.enqueue(MockResponse().setBody("{}"))
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse())
        val launcher = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        val host = Robolectric.buildActivity(ConsentActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        awaitScreen<ConsentRequestFragment>(host).requireView().requireViewById<View>(R.id.positiveAction).performClick()
        idle()
        assertEquals("/api/v3/applies", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        assertEquals("/api/v3/consent/sync", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        // The failed sync leaves sync_required set in the consent preferences; that flag is what
        // the next session start acts on.
        await { prefs().getBoolean("sync_required", false) }

        // The app is left for longer than the session timeout, then opened again: a new session.
        host.pause().stop()
        launcher.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        // This second sync, sent at the new session's start, takes the third queued response.
        assertEquals("/api/v3/consent/sync", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
    }

    @Test
    fun vendorListFallsBackToTheLastOneRead() {
        // The first read gets the vendor list and the second gets a 500.
        server.enqueue(MockResponse().setBody(VENDOR_LIST))
        server.enqueue(MockResponse().setResponseCode(500))
        val provider = VendorListProviderImpl(app, ConnectionManager(app))

        // Version 3 comes from vendorListVersion in the first answer.
        assertEquals(3, provider.requestVendorList().blockingGet().version)
        // After the 500, the same list is returned. Vendor 9, which carries a deletedDate, isn't
        // in it.
        assertEquals(listOf(7), provider.requestVendorList().blockingGet().vendors.map { it.id })
        // Both reads reached the server: the second one asked before falling back to the list read
        // earlier.
        assertEquals(2, server.requestCount)
    }

    /** Starts the launcher; the consent host it opens is started in turn. */
    private fun startApp(): ActivityController<ConsentActivity> {
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ConsentActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ConsentActivity::class.java, intent).setup()
    }

    private fun prefs() = app.getSharedPreferences("com.lorrafen.consent2.CONSENT", Context.MODE_PRIVATE)

    private fun View.text(id: Int) = requireViewById<android.widget.TextView>(id).text.toString()

    /**
     * A minimal WebResourceRequest for driving the client by hand; mainFrame is false for
     * subresources such as the favicon.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * The last fragment seen is kept in a var so it can be returned. The var is captured by the
     * lambda, so it can't be smart-cast and needs screen!!.
     */
    private inline fun <reified T : Fragment> awaitScreen(host: ActivityController<ConsentActivity>): T {
        var screen: Fragment? = null
        await {
            screen = host.get().supportFragmentManager.findFragmentById(R.id.eb_consent_container)
            screen is T && screen!!.isResumed
        }
        return screen as T
    }

    /**
     * Advances the main looper's clock by 50 ms, running whatever falls due in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * At most 100 rounds of idle plus a 20 ms real sleep. If the condition never holds, it throws
     * AssertionError.
     */
    private fun await(condition: () -> Boolean) {
        repeat(100) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    private companion object {
        /**
         * Two purposes, one special purpose, one feature, and vendors 7 and 9, where 9 carries a
         * deletedDate. Purpose 2's legal text ends in the "* measure ads" line checked on its
         * detail screen.
         */
        val VENDOR_LIST = """
            {"vendorListVersion": 3,
             "purposes": {
               "1": {"id": 1, "name": "Store information", "description": "Cookies.", "descriptionLegal": "Vendors can:\n* store identifiers"},
               "2": {"id": 2, "name": "Measure ads", "description": "Ad reports.", "descriptionLegal": "To measure ads: vendors count views.\n* measure ads"}},
             "specialPurposes": {"1": {"id": 1, "name": "Security", "description": "Fraud.", "descriptionLegal": ""}},
             "features": {"1": {"id": 1, "name": "Match data", "description": "Offline data.", "descriptionLegal": ""}},
             "vendors": {
               "7": {"id": 7, "name": "Ad Vendor", "purposes": [1, 2], "legIntPurposes": [], "specialPurposes": [1], "features": [1], "policyUrl": "https://vendor.example/privacy"},
               "9": {"id": 9, "name": "Gone Vendor", "purposes": [1], "deletedDate": "2020-01-01T00:00:00Z"}}}
        """.trimIndent()
    }
}
