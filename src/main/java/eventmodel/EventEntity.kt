package eventmodel

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored analytics event: its name and its parameters as JSON text, stamped with the time it
 * was logged. An id of 0 lets the database assign one.
 */
@Entity(tableName = "events")
class EventEntity(
    @JvmField val name: String?,
    @JvmField val params: String?,
    @PrimaryKey(autoGenerate = true) @JvmField val id: Long,
    @JvmField val timestamp: Long
)
