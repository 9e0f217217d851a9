/*
 * A Gson-serialized revenue entry, with its timestamp under "time" and its CPM under "cpm".
 */
package app.revenue

import com.google.gson.annotations.SerializedName

data class RawRevenueHistoryRecord(
    @field:SerializedName("time") val time: Long,
    @field:SerializedName("cpm") val cpm: Double
)
