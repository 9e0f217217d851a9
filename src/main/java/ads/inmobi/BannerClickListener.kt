/*
 * On every SDK click callback, asks the wrapping InMobiBannerAd to try transition 2; the map
 * argument is ignored.
 */
package ads.inmobi

import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

internal class BannerClickListener(
    val bannerAd: InMobiBannerAd
) : BannerAdEventListener() {
    override fun onAdClicked(ad: InMobiBanner, map: Map<Any, Any>?) {
        bannerAd.tryTransition(2)
    }
}
