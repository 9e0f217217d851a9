package applovincore

import applovinbannerconfig.BannerAdSource
import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdNetwork

/** A bidding network's config; [current] is the one in force. */
sealed class ProviderConfig {
    fun current(): ProviderConfig = this

    class Applovin(val applovinConfig: ApplovinConfig) : ProviderConfig()
}

/** AppLovin MAX's banner ad sources, one per bidding stage. */
class ApplovinConfig(private val preBid: BannerAdSource, private val postBid: BannerAdSource) {
    fun bannerPreBidConfig() = preBid

    fun bannerPostBidConfig() = postBid
}

/** The app's network for the name MAX reports of the network that served an ad; Unknown if none. */
object ApplovinNetworkMapper {
    // MAX's names where they differ from the app's.
    private val names = mapOf(
        "DT Exchange" to AdNetwork.Inneractive, "Fyber" to AdNetwork.Inneractive, "Liftoff Monetize" to AdNetwork.Vungle,
        "Pangle" to AdNetwork.TikTok, "Unity Ads" to AdNetwork.Unity, "Verve" to AdNetwork.PubNative,
    )

    fun toAdNetwork(networkName: String): AdNetwork = names[networkName] ?: AdNetwork.fromString(networkName)
}

fun readCreativeId(ad: MaxAd): String? = ad.creativeId

fun readRevenuePrecision(ad: MaxAd): String? = ad.revenuePrecision
