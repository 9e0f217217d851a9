package adimpression

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import impression.ImpressionData
import impression.ImpressionId

/** A loaded bidding ad's impression: format, floor, request and load times, placement, creative. */
class ImpressionRecord(
    val type: AdType,
    id: ImpressionId,
    val priceFloor: Double,
    val requestTimestamp: Long,
    val loadTimestamp: Long,
    network: AdNetwork,
    val placementId: String,
    val creativeId: String?,
) : ImpressionData(network, id)
