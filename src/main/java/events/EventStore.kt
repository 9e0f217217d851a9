package events

import eventmodel.EventEntity

/**
 * The FairFax event store: the DAO plus the batch read the uploader takes.
 */
class EventStore(val dao: FairFaxEventDao) {

    /**
     * The oldest [batchSize] events of the last [retentionDays] days.
     */
    suspend fun fetchBatch(batchSize: Int, retentionDays: Int): List<EventEntity> =
        dao.getRecent(batchSize, System.currentTimeMillis() - retentionDays * 86400 * 1000L)
}
