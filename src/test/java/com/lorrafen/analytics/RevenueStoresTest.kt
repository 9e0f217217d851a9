/*
 * Checks that revenue stores keep their values through fresh Preferences objects built over the
 * same shared-preferences files. Each store is given a primary and a secondary Preferences. Writes
 * go through edit, which hands the store an editor of the "revenue" file and commits it. New store
 * instances then read the values back. The second test checks that the history splits records at a
 * saved session start.
 */
package com.lorrafen.analytics

import android.content.Context
import app.revenue.DoubleStorePrimary
import app.revenue.IntCounterSecondary
import app.revenue.ListHistoryPrimary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import metrics.MetricId
import money.Price
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.Preferences

@RunWith(RobolectricTestRunner::class)
class RevenueStoresTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Unconfined runs started coroutines in the calling thread up to their first suspension.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    /** Each call reads the files afresh, as a restarted process would. */
    private fun primary() = Preferences(app.getSharedPreferences("revenue", Context.MODE_PRIVATE), scope)
    private fun secondary() = Preferences(app.getSharedPreferences("revenue_backup", Context.MODE_PRIVATE), scope)
    /**
     * commit writes synchronously, so a store built right after sees the change.
     */
    private fun edit(block: (android.content.SharedPreferences.Editor) -> Unit) =
        app.getSharedPreferences("revenue", Context.MODE_PRIVATE).edit().also(block).commit()

    @Test
    fun cpmCountsAndHistoryAreKeptAcrossRestarts() {
        val cpmId = MetricId("banner_cpm")
        val countId = MetricId("banner_impressions")
        val historyId = MetricId("banner_history")
        val cpm = DoubleStorePrimary(primary(), secondary(), cpmId, scope)
        val count = IntCounterSecondary(primary(), secondary(), countId, scope)
        val history = ListHistoryPrimary(primary(), secondary(), historyId, scope)
        // Twelve rounds add 0.5 CPM, one impression and one record each, valued 1 through 12.
        for (i in 1..12) {
            edit { cpm.addCpm(it, 0.5) }
            edit { count.incrementCounter(it) }
            edit { history.addRecord(it, i.toDouble()) }
        }

        val cpmAfter = DoubleStorePrimary(primary(), secondary(), cpmId, scope)
        // 12 × 0.5 = 6.0.
        assertEquals(6.0, cpmAfter.getCpmState().get(), 1e-9)
        // The session delta is the difference from the stored total: 7.5 − 6.0 = 1.5.
        assertEquals(Price(1.5), cpmAfter.buildCpmDelta(7.5).session)
        assertEquals(12, IntCounterSecondary(primary(), secondary(), countId, scope).countState.get())
        val records = ListHistoryPrimary(primary(), secondary(), historyId, scope).getCurrentHistory().total
        // Only the last ten records are kept: 1 and 2 are dropped, leaving 3 to 12.
        assertEquals((3..12).map { it.toDouble() }, records.map { it.price.value })
    }

    @Test
    fun newSessionHistoryHoldsOnlyRecordsSinceTheSavedSessionStart() {
        val id = MetricId("inter_history")
        // The same primary file is passed in both roles.
        val history = ListHistoryPrimary(primary(), primary(), id, scope)
        edit { history.addRecord(it, 1.0) }
        // The 5 ms pauses give the record, the session start and the second record distinct times,
        // so the split is unambiguous.
        Thread.sleep(5)
        edit { history.saveSessionStart(it) }
        Thread.sleep(5)
        edit { history.addRecord(it, 2.0) }

        val snapshot = ListHistoryPrimary(primary(), primary(), id, scope).getCurrentHistory()
        assertEquals(listOf(1.0, 2.0), snapshot.total.map { it.price.value })
        // newSession holds only records after the saved start, while total keeps both.
        assertEquals(listOf(2.0), snapshot.newSession.map { it.price.value })
    }
}
