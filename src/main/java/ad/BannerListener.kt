package ad

import impression.ImpressionData
import kotlinx.coroutines.flow.SharedFlow

/**
 * What a banner hands to those that follow it: its impression, its state codes (BannerImpl's) and
 * its end.
 */
interface BannerListener {
    val impressionData: ImpressionData
    val stateFlow: SharedFlow<Int>
    fun destroy()
}
