package ads.postbid

import ads.banner.BannerPlacement
import ads.banner.impression.ImpressionCache

/** What a post-bid auction asks its bidders for. */
data class PostBidParams(
    val adUnit: BannerPlacement.AdUnit,
    val minPrice: Double,
    val adUnitName: String,
    val impressionCache: ImpressionCache,
)
