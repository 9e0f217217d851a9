/*
 * Contract for a banner: an optional view, size resolution, a showing check, a show call and event
 * intake.
 */
package banner2

import ad.BannerListener
import android.view.View
import sizing.BannerSize
import sizing.BannerSizeRequest

/**
 * Common interface for all banner types
 */
internal interface Banner : BannerListener {
    val bannerView: View?
    fun resolveSize(request: BannerSizeRequest): BannerSize
    fun isShowing(): Boolean
    fun show(): Boolean
    fun setListener(listener: BannerEvent)
}
