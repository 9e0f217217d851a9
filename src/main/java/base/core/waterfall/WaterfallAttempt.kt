package base.core.waterfall

/**
 * One ad unit tried in a waterfall: its CPM, when the try started and how long it took (ms), and
 * whether it filled.
 */
data class WaterfallAttempt(
    val adGroupName: String,
    val adUnitName: String,
    val cpm: Double,
    val start: Long,
    val delta: Long,
    val successful: Boolean,
)
