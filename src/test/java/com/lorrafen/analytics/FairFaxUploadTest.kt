/*
 * Tests the upload of stored analytics events and the instant ETS post against a local
 * MockWebServer. setUp starts the server on a free loopback port and sets the host property to its
 * URL, so HostUtils.getUrlApi points there; it then builds a Room database and an EventStore over
 * its DAO. Each uploader test starts a FairFaxUploader from a ready view state, a replayed
 * app-state flow, the store and an upload service. Queued responses list the acknowledged ids, and
 * the tests check the request body and wait for the stored row count. tearDown cancels the scope
 * before closing the database.
 */
package com.lorrafen.analytics

import android.os.Bundle
import androidx.room.Room
import app.ets.EtsTrackerCore
import app.ets.InstantEtsTrackEvent
import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase
import com.lorrafen.web.HostUtils
import config.ViewStateHolder
import connection.ConnectionManager
import eventmodel.EventEntity
import events.EventStore
import etsevent.EtsEvent
import etsnet.EtsRequests
import events.UploadService
import fairfax.uploader.FairFaxUploader
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FairFaxUploadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * With SupervisorJob, a failing child coroutine does not cancel the others; work runs on the
     * IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var db: FairFaxDatabase
    private lateinit var store: EventStore
    /**
     * replay = 1 lets the uploader see the latest emitted state even if it starts collecting after
     * the emit.
     */
    private val appState = MutableSharedFlow<Int>(replay = 1)

    @Before
    fun setUp() {
        // Port 0 asks for any free port.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // Must be set before startUploader or the tracker builds a URL from HostUtils.
        System.setProperty(HostUtils.HOST_PROPERTY, server.url("/").toString())
        db = Room.databaseBuilder(app, FairFaxDatabase::class.java, "fairfax.db").build()
        store = EventStore(db.getDao())
    }

    @After
    fun tearDown() {
        scope.cancel()
        db.close()
        server.shutdown()
        System.clearProperty(HostUtils.HOST_PROPERTY)
    }

    /**
     * Only the batch size varies between tests; the view state is always ready.
     */
    private fun startUploader(batchSize: Int) = FairFaxUploader(
        MutableStateFlow(ViewStateHolder(ready = true, batchSize = batchSize, retentionDays = 20)),
        { appState },
        ConnectionManager.getInstance(app),
        store,
        UploadService(OkHttpClient(), HostUtils.getUrlApi(app) + "/events"),
        scope
    )

    /**
     * Reads up to 100 rows from offset 0, more than any test stores.
     */
    private suspend fun storedCount() = store.dao.getRecent(100, 0).size

    /**
     * Re-checks every 20 ms and throws a timeout after 5 s if the count is never reached.
     */
    private suspend fun awaitStored(count: Int) = withTimeout(5000) {
        while (storedCount() != count) delay(20)
    }

    @Test
    fun storedEventsAreUploadedOnBackgroundAndDeletedWhenAcknowledged() = runBlocking {
        val now = System.currentTimeMillis()
        // insert returns the new row's id, which the queued response then acknowledges.
        val first = store.dao.insert(EventEntity("level_start", "{\"level\":\"3\"}", 0, now))
        val second = store.dao.insert(EventEntity("level_end", "{\"level\":\"3\"}", 0, now + 1))
        // Both ids are acknowledged, so both rows should be deleted after the upload.
        server.enqueue(MockResponse().setBody("{\"ids\":[$first,$second]}"))
        startUploader(batchSize = 50)

        // Two app states are emitted one after the other. The upload is expected to follow this
        // change, since two events are below the batch size of 50.
        appState.emit(101)
        appState.emit(100)

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        // The request path shows that getUrlApi adds "/api.php" to the server URL.
        assertEquals("/api.php/events", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"name\":\"level_start\"") && body.contains("\"name\":\"level_end\""))
        awaitStored(0)
    }

    @Test
    fun reachingTheBatchSizeUploadsAndOnlyAcknowledgedEventsAreDeleted() = runBlocking {
        val now = System.currentTimeMillis()
        val kept = store.dao.insert(EventEntity("a", null, 0, now))
        startUploader(batchSize = 2)
        // Queued before the second insert so it answers the upload that insert triggers. It
        // carries an error yet acknowledges only the id after "a", and only that row is deleted.
        // The empty list answers any further request.
        server.enqueue(MockResponse().setBody("{\"error\":{\"message\":\"partly\"},\"ids\":[${kept + 1}]}"))
        server.enqueue(MockResponse().setBody("{\"ids\":[]}"))
        // The second row brings the store to the batch size of 2, starting an upload with no
        // app-state change.
        store.dao.insert(EventEntity("b", null, 0, now + 1))

        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8().contains("\"name\":\"b\""))
        // One row remains, "a", because its id was never acknowledged.
        awaitStored(1)
        assertEquals("a", store.dao.getRecent(10, 0).single().name)
    }

    @Test
    fun instantEtsEventIsPostedWithItsParametersAsJson() = runBlocking {
        // An empty response; only the request body is checked.
        server.enqueue(MockResponse())
        val tracker = EtsTrackerCore(lazy { EtsRequests(OkHttpClient(), HostUtils.getUrlApi(app) + "/ets") }, "nonogram")
        val params = Bundle().apply { putString("level", "7"); putInt("moves", 31) }

        // Invoking the event posts it at once through the tracker's lazily built requests.
        InstantEtsTrackEvent(tracker, EtsEvent("level_won", params, 1000L, null))()

        val body = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()
        assertTrue(body, body.contains("\"partner\":\"nonogram\"") && body.contains("\"eventName\":\"level_won\""))
        // The parameters appear with escaped quotes, so they are sent as a JSON string nested in
        // the body; the int keeps its number form.
        assertTrue(body, body.contains("\\\"level\\\":\\\"7\\\"") && body.contains("\\\"moves\\\":31"))
    }
}
