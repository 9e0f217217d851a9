/*
 * Turns LevelPlay interstitial events into tryTransition calls on the wrapped interstitial. When
 * the ad info changes, it rebuilds the interstitial's impression with the reported revenue.
 */
package ads.melvelix

import adcallback.AdCallback
import com.lorrafen.ads.AdType
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import logging.LoggerHolder
import interstitialimpression.InterstitialImpression
import price.Price

internal class MelveLixInterstitialAdListenerImpl(
    val banner: MelveLixInterstitial,
    val callback: AdCallback
) : MelveLixListenerBase() {

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        banner.tryTransition(6)
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        banner.tryTransition(3)
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        // Keeps the original id and request timestamp, stamps the current time as the load time,
        // and multiplies revenue by 1000; for example, a revenue of 0.0025 becomes a price of 2.5.
        val impression = InterstitialImpression(
            AdType.INTERSTITIAL,
            banner.adInfo.id,
            banner.adInfo.timestamp,
            banner.calendar.now(),
            Price(adInfo.revenue * 1000.0),
            adInfo.adUnitId,
            adInfo.instanceId,
            adInfo.instanceName,
            adInfo.creativeId,
            adInfo.adNetwork
        )

        // The interstitial and the callback receive the same new impression, so later reporting
        // uses the updated revenue.
        banner.adInfo = impression
        callback.impression = impression

        LoggerHolder.adLogger.w {
            "${banner.tag} onAdInfoChanged $adInfo"
        }
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        banner.tryTransition(5)
    }

    override fun onAdDisplayFailed(
        error: LevelPlayAdError,
        adInfo: LevelPlayAdInfo
    ) {
        banner.tryTransition(4)
    }
}
