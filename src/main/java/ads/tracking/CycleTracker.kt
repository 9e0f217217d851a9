/*
 * Builds one CycleData per load cycle. start replaces any earlier record with a fresh one stamped
 * by the context clock, onBlockStarted appends an open block, and onBlockFinished closes the
 * newest open block of the same type with its duration and result. Block calls made before any
 * start do nothing. A finish with no matching open block is logged as a warning and dropped.
 */
package ads.tracking

import ads.auction.AuctionDetails
import ads.banner.BannerPlacement
import ads.context.TrackerContext
import ads.impression.BannerImpressionData
import ads.log.AdLogger
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import java.util.logging.Level
import ads.impression.revenue

/** Records one load cycle: when it started and how each of its blocks (mediator, post-bid) ended. */
internal class CycleTracker(
    private val format: AdFormat,
    private val context: TrackerContext,
    private val logger: AdLogger,
) {
    data class Block(
        val adType: AdType,
        val startedAt: Long,
        val timeout: Long?,
        var durationMs: Long? = null,
        var revenue: Double? = null,
        var issue: String? = null,
        var network: String? = null,
        var creativeId: String? = null,
        var auctionDetails: AuctionDetails? = null,
    )

    data class CycleData(
        val format: AdFormat,
        val impressionId: String,
        val requestId: String?,
        val startedAt: Long,
        val blocks: MutableList<Block> = mutableListOf(),
    )

    /** The current cycle, null before the first start. */
    @Volatile
    var data: CycleData? = null
        private set

    fun start(placement: BannerPlacement) {
        data = CycleData(format, placement.impressionId, placement.requestId, context.clock())
    }

    fun onBlockStarted(adType: AdType, timeout: Long? = null) {
        data?.blocks?.add(Block(adType, context.clock(), timeout))
    }

    fun onBlockFinished(
        adType: AdType,
        impressionData: BannerImpressionData?,
        issue: String?,
        network: AdNetwork?,
        creativeId: String?,
        auctionDetails: AuctionDetails? = null,
    ) {
        // Searches from the end, so with two open blocks of one type the later one closes. A block
        // whose durationMs is set counts as closed.
        val block = data?.blocks?.lastOrNull { it.adType == adType && it.durationMs == null }
        if (block == null) {
            logger.log(Level.WARNING, "[CycleTracker] $adType finished without a start")
            return
        }
        // For example, a block started at 1000 and finished at 1450 gets a duration of 450 ms.
        block.durationMs = context.clock() - block.startedAt
        block.revenue = impressionData?.revenue
        block.issue = issue
        block.network = network?.networkName
        block.creativeId = creativeId
        block.auctionDetails = auctionDetails
    }
}
