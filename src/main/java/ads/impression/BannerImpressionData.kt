package ads.impression

import adimpression.ImpressionRecord
import com.lorrafen.ads.AdNetwork
import impression.ImpressionData
import impression.ImpressionId

/** The banner cycle's name for the impression data every banner carries. */
typealias BannerImpressionData = ImpressionData

/** Impression of a banner sold at a known price, as a mediator waterfall reports it. */
open class PricedImpressionData(
    network: AdNetwork,
    val revenue: Double,
    val creativeId: String?,
    id: ImpressionId = ImpressionId(),
) : ImpressionData(network, id)

/** What the impression earns: a priced banner's revenue, a bid's price floor, else nothing. */
val ImpressionData.revenue: Double
    get() = when (this) {
        is PricedImpressionData -> revenue
        is ImpressionRecord -> priceFloor
        else -> 0.0
    }

val ImpressionData.creativeId: String?
    get() = when (this) {
        is PricedImpressionData -> creativeId
        is ImpressionRecord -> creativeId
        else -> null
    }
