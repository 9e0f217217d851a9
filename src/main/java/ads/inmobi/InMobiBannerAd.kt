/*
 * Wraps a loaded InMobi banner as a BannerImpl that reports a fixed PreBidState, and attaches the
 * banner to the container when show is called. Building the wrapper registers a click listener on
 * the banner, so clicks call tryTransition on this object. destroy hides, detaches and destroys
 * the view, then clears the reference, so any later show returns false.
 */
package ads.inmobi

import android.view.View
import android.widget.FrameLayout
import app.mediation.PreBidState
import banner2.BannerImpl
import banner2.BannerContainer
import bannerspec.BannerSpec
import com.lorrafen.nonogram.R
import com.inmobi.ads.InMobiBanner
import adimpression.ImpressionRecord
import utils.detach

internal class InMobiBannerAd(
    val bidType: PreBidState,
    banner: InMobiBanner,
    impressionData: ImpressionRecord,
    spec: BannerSpec,
    val bannerContainer: BannerContainer
) : BannerImpl(
    impressionData = impressionData,
    logger = spec
) {
    override var bannerView: InMobiBanner? = banner.apply { setListener(BannerClickListener(this@InMobiBannerAd)) }

    override fun preBidState(): PreBidState = bidType

    override fun findBannerView(): View? = bannerView

    override fun destroy() {
        bannerView?.apply {
            visibility = View.GONE
            detach()
            destroy()
        }
        bannerView = null
        super.destroy()
    }

    /**
     * Shows only when a view exists and transition 1 is accepted. The view is added at the size
     * given by the dimen resources, with gravity taken from the container's position, and is then
     * made visible.
     */
    override fun show(): Boolean = bannerView?.takeIf { tryTransition(1) }?.let { banner ->
        bannerContainer.apply {
            val resources = context.resources
            addViewWithParams(
                view = banner,
                params = FrameLayout.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.easy_banner_width),
                    resources.getDimensionPixelSize(R.dimen.easy_banner_height),
                    position.position
                )
            )
            banner.visibility = View.VISIBLE
        }
        true
    } ?: false
}
