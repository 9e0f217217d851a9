package counts

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * How many times an event of this name was logged.
 */
@Entity(tableName = "events_count")
class EventCountEntity(
    @PrimaryKey @JvmField val name: String,
    @JvmField val count: Int
)
