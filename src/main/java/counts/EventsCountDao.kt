package counts

/**
 * Access to the `events_count` table (implemented by [EventsCountDaoImpl]).
 */
interface EventsCountDao {
    suspend fun deleteAll()
}
