/*
 * Cancellation callback for a pending banner load; it passes the view to destroyBannerSafely,
 * which destroys it only while loading is unfinished.
 */
package app.applovin.banner

import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean

internal class BannerCancelHandler(
    private val owner: ApplovinBannerBidder,
    private val loading: AtomicBoolean,
    private val view: MaxAdView
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        owner.destroyBannerSafely(loading, view)
    }
}
