package impression

import ads.impression.PricedImpressionData
import com.lorrafen.ads.AdNetwork

/** A bid ad's impression: the price it was sold at, with its request and load times and its ad unit. */
class ImpressionInfo(
    val sdkParams: Map<String, String>,
    val placementInfo: String,
    val price: Double,
    val requestTime: Long,
    val loadTime: Long,
    adNetwork: AdNetwork,
    creativeId: String?,
    val revenuePrecision: String?,
    val adUnitId: String,
    val integrationType: IntegrationType,
) : PricedImpressionData(adNetwork, price, creativeId)

/** How the ad was bought: through which SDK, at which bidding stage. */
enum class IntegrationType { ApplovinIntegrationPreBid, ApplovinIntegrationPostBid }
