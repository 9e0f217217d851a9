package ads.banner.impression

import ads.impression.BannerImpressionData
import ads.impression.creativeId
import ads.impression.revenue

/** Turns a banner's impression data into the cache entry of the post-bid auctions. */
internal class ImpressionMapper {
    fun map(data: BannerImpressionData): ImpressionCache.Entry =
        ImpressionCache.Entry(data.network.networkName, data.creativeId, data.revenue)
}
