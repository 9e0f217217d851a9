/*
 * Wraps one loaded AppLovin MAX banner view as a BannerImpl that can be shown in a host container
 * and later torn down. show() decides whether display is allowed, adds the view to the container
 * and installs a listener that tracks impressions and reports clicks through tryTransition.
 * destroy() releases both view references before the base teardown runs. In this program
 * ApplovinLoadListener passes the same MaxAdView as both applovinAdView and maxAdView.
 */
package app.applovin.banner

import android.view.View
import androidx.core.view.isVisible
import app.mediation.PreBidState
import applovinads.AdEventListener
import applovinads.AdProviderFilter
import applovinbase.ImpressionTracker
import banner2.BannerImpl
import banner2.BannerViewHost
import bannerad.AdSettings
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.AdNetwork
import impression.ImpressionInfo
import utils.detach

internal class ApplovinBannerAd(
    bidType: PreBidState,
    container: BannerViewHost,
    private var applovinAdView: MaxAdView?,
    private val maxAdView: MaxAdView,
    impressionInfo: ImpressionInfo,
    settings: AdSettings
) : BannerImpl(
    impressionInfo,
    settings
) {

    val bidType: PreBidState
    private val container: BannerViewHost
    /**
     * show() checks this filter, built from the Inneractive provider, against the impression's
     * network to choose between canShow() and tryTransition(1).
     */
    private val adProviderFilter = AdProviderFilter(setOf(AdNetwork.Inneractive.adProvider))
    private val impressionTracker = ImpressionTracker()
    private val logger get() = adType

    init {
        this.bidType = bidType
        this.container = container
    }

    /**
     * maxAdView is destroyed before the nullable view is hidden, detached and cleared, so
     * afterwards show() returns false and findBannerView() returns null.
     */
    override fun destroy() {
        maxAdView.destroy()
        applovinAdView?.let {
            it.isVisible = false
            it.detach()
        }
        applovinAdView = null
        super.destroy()
    }

    override fun preBidState(): PreBidState = bidType

    override fun findBannerView(): View? {
        return applovinAdView
    }

    /**
     * Returns false once the view has been released or the chosen gate refuses; otherwise the
     * listener is set after the view is attached, and the view is made visible last.
     */
    override fun show(): Boolean {
        val view = applovinAdView ?: return false
        val canBeShown = if (adProviderFilter.providers.contains(impressionData.network.adProvider)) {
            canShow()
        } else {
            tryTransition(1)
        }
        if (canBeShown) {
            container.addView(view)
            maxAdView.setListener(object : AdEventListener() {
                override fun onAdClicked(ad: MaxAd) {
                    logger.i { "[ApplovinBanner] onAdClicked" }
                    tryTransition(2)
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    logger.i { "[ApplovinBanner] onAdImpression" }
                    // The impression is tracked before tryTransition(1) runs.
                    impressionTracker.track(ad, impressionData)
                    tryTransition(1)
                }
            })
            view.isVisible = true
            return true
        }
        return false
    }
}
