package adload

import app.mediation.PreBidState
import com.lorrafen.ads.AdNetwork

/** A loader's answer: the loaded ad with its price floor, or why there is none. */
sealed class LoadResult<out T> {
    abstract val adUnitId: String
    abstract val network: AdNetwork
    abstract val preBidState: PreBidState

    data class Success<T>(
        override val adUnitId: String,
        override val network: AdNetwork,
        override val preBidState: PreBidState,
        val bidToken: String?,
        val priceFloor: Double,
        val ad: T,
    ) : LoadResult<T>()

    data class Failure(
        override val adUnitId: String,
        override val network: AdNetwork,
        override val preBidState: PreBidState,
        val message: String,
    ) : LoadResult<Nothing>()
}
