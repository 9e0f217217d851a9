package ads.mediator

import ads.banner.BannerPlacement
import ads.price.PriceFloor
import banner2.MediatorBanner

/**
 * The mediation SDK's banner waterfall. [load] gives a banner, or the issue and the price floor at
 * which the waterfall failed, so a post-bid auction can try that floor.
 */
internal interface BannerMediator {
    val provider: Provider

    suspend fun load(adUnit: BannerPlacement.AdUnit, adUnitName: String): Result

    interface Provider {
        fun isReady(): Boolean
    }

    data class Result(
        val banner: MediatorBanner? = null,
        val issue: String? = null,
        val priceFloor: PriceFloor? = null,
    )
}
