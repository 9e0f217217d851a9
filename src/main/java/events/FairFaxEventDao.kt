package events

import eventmodel.EventEntity
import kotlinx.coroutines.flow.Flow

/**
 * Access to the FairFax `events` table (implemented by [EventDao]).
 */
interface FairFaxEventDao {
    suspend fun insert(entity: EventEntity): Long

    suspend fun deleteAll(): Int

    suspend fun deleteByIds(ids: Set<Long>): Int

    suspend fun deleteOlderThan(cutoff: Long): Int

    /**
     * Count of events stamped at or after [timestampFrom], re-emitted on every change of the table.
     */
    fun observeCountSince(timestampFrom: Long): Flow<Int>

    suspend fun getRecent(limit: Int, fromTimestamp: Long): List<EventEntity>
}
