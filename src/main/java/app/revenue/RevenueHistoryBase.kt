/*
 * Keeps the newest ten revenue records in preferences and turns them into snapshots of three
 * lists: all records, records since the in-memory session start, and records since the persisted
 * session start. The list is written as one object in the primary core's preferences, while the
 * persisted session start lives in the secondary store. resetSession marks a new in-memory session
 * and pushes a fresh snapshot into the lazily created history flow.
 */
package app.revenue

import ads.AdsLog
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.MetricId
import metrics.MetricSnapshot
import metrics.RecordMapper
import money.Price
import prefs.ObjectConverter
import prefs.Preference
import prefs.Preferences
import prefs.StoredPreference
import java.util.logging.Level

abstract class RevenueHistoryBase(
    primary: Preferences,
    secondary: Preferences,
    private val id: MetricId,
    stateFlowScope: CoroutineScope
) : RevenueListStore, RecordMapper<List<RawRevenueHistoryRecord>, List<RevenueHistoryRecord>> {
    companion object {
        private val gson = Gson()
    }

    private val records: Preference<List<RawRevenueHistoryRecord>>

    init {
        val defaultRecords = emptyList<RawRevenueHistoryRecord>()
        val container = RevenueRecords(defaultRecords)
        val core = primary.core
        // The list is stored under the metric key through an ObjectConverter built around a
        // RevenueRecords container, using the primary core's preferences and scope.
        records = StoredPreference(core.preferences, id.key, defaultRecords, ObjectConverter(container), core.scope)
    }

    /**
     * The default is evaluated once at construction, so a store with no saved start treats the
     * construction time as the session start.
     */
    private val persistedSessionStart: Preference<Long>? = secondary
        .getLong("session_ns_started_at", System.currentTimeMillis())

    /**
     * This stays zero until resetSession runs, so before then every record with a non-negative
     * timestamp counts as part of the current session.
     */
    private var sessionStart: Long = 0

    /**
     * Built by HistoryFlowFactory on first access; both getHistoryFlow and resetSession trigger
     * that creation.
     */
    private val historyFlow: Lazy<MutableStateFlow<MetricSnapshot<List<RevenueHistoryRecord>>>> = lazy(
        HistoryFlowFactory(
            this,
            stateFlowScope
        )
    )

    override fun getId(): MetricId {
        return id
    }

    override fun getCurrentHistory(): MetricSnapshot<List<RevenueHistoryRecord>> {
        return buildHistory(records.get())
    }

    override fun saveSessionStart(editor: SharedPreferences.Editor) {
        persistedSessionStart?.set(editor, System.currentTimeMillis())
    }

    override fun getHistoryFlow(): MutableStateFlow<MetricSnapshot<List<RevenueHistoryRecord>>> {
        return historyFlow.value
    }

    override fun resetSession() {
        sessionStart = System.currentTimeMillis()
        historyFlow.value.value = buildHistory(records.get())
    }

    /**
     * Splits the stored records into all, current session and new session records
     */
    fun buildHistory(it: List<RawRevenueHistoryRecord>): MetricSnapshot<List<RevenueHistoryRecord>> {
        val realHistory = it.map {
            return@map RevenueHistoryRecord(
                it.time,
                Price(it.cpm)
            )
        }
        // With no persisted start available, the cutoff is the current time, so only records
        // stamped now or later pass the new-session filter.
        val realSessionStart = persistedSessionStart?.get() ?: System.currentTimeMillis()
        // Example: records at 100, 200 and 300, with sessionStart 150 and a persisted start of
        // 250, give the session list [200, 300] and the new-session list [300].
        val sessionHistory = realHistory.filter { it.time >= sessionStart }
        val newSessionHistory = realHistory.filter { it.time >= realSessionStart }
        return MetricSnapshot(
            realHistory,
            sessionHistory,
            newSessionHistory
        ).also {
            val logger = AdsLog.logger
            if (logger.enabled) {
                logger.delegate.log(
                    Level.FINE,
                    "$id RevenueHistory real:${realHistory.firstOrNull()}, " +
                            "session: ${sessionHistory.firstOrNull()}, " +
                            "newSession:${newSessionHistory.firstOrNull()}"
                )
            }
        }
    }

    /**
     * Appends a record stamped with the current time and keeps only the newest ten, so adding to a
     * full list of ten drops the oldest record.
     */
    fun addRecord(editor: SharedPreferences.Editor, cpm: Double) {
        records.set(
            editor,
            (records.get() + RawRevenueHistoryRecord(
                System.currentTimeMillis(),
                cpm
            )).takeLast(10)
        )
    }

}
