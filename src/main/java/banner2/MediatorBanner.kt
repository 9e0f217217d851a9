package banner2

import android.view.View
import android.widget.FrameLayout
import com.lorrafen.nonogram.R
import impression.ImpressionData
import tracking.BannerLogger
import utils.detach

/**
 * A banner that the mediator's waterfall loaded: show adds its view to the container at the
 * container's position; destroy takes it out, after which show returns false.
 */
internal class MediatorBanner(
    impressionData: ImpressionData,
    logger: BannerLogger,
    private var view: View?,
    private val container: BannerViewHost,
) : BannerImpl(impressionData, logger) {

    override fun findBannerView(): View? = view

    override fun show(): Boolean {
        val view = view?.takeIf { tryTransition(1) } ?: return false
        val resources = container.context.resources
        container.addViewWithParams(
            view,
            FrameLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.easy_banner_width),
                resources.getDimensionPixelSize(R.dimen.easy_banner_height),
                container.position.position,
            ),
        )
        return true
    }

    override fun destroy() {
        view?.detach()
        view = null
        super.destroy()
    }
}
