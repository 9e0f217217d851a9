package ads.banner.settings

/** Banner settings of the load cycles. */
data class BannerSettings(
    val enabled: Boolean,
    val analyticsSettings: AnalyticsSettings,
    val postBidSettings: PostBidSettings,
)

data class AnalyticsSettings(val revenueSettings: RevenueSettings)

/** [value]: whether each impression's revenue is reported. */
data class RevenueSettings(val value: Boolean)

/** The price floors the post-bid auctions may run at; none below [minPrice]. */
data class PostBidSettings(val priceFloors: List<Double>) {
    fun minPrice(): Double = priceFloors.minOrNull() ?: 0.0
}
