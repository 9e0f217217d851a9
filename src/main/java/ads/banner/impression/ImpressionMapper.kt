package ads.banner.impression

import ads.impression.BannerImpressionData

/** Turns a banner's impression data into the cache entry of the post-bid auctions. */
internal class ImpressionMapper {
    fun map(data: BannerImpressionData): ImpressionCache.Entry =
        ImpressionCache.Entry(data.network.toString(), data.creativeId, data.revenue)
}
