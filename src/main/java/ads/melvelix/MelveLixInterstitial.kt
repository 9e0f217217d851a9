/*
 * Wraps a LevelPlay interstitial as an InterstitialImpl. Construction routes the SDK callbacks to
 * a listener that drives this object's state and updates its adInfo, and destroy unhooks that
 * listener. show plays the ad only when the base class accepts the show and the SDK reports the ad
 * ready.
 */
package ads.melvelix

import android.app.Activity
import adcallback.AdCallback
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import datetime.Calendar
import adimpression.ImpressionData
import interstitialimpression.InterstitialImpression

internal class MelveLixInterstitial(
    initialAdInfo: InterstitialImpression,
    callback: AdCallback,
    val interstitialAd: LevelPlayInterstitialAd,
    val calendar: Calendar
) : InterstitialImpl(
    initialAdInfo = initialAdInfo,
    callback = callback
) {

    /**
     * Starts as the load-time impression and is replaced whenever the SDK reports changed ad info.
     */
    var adInfo: InterstitialImpression = initialAdInfo

    override fun getAdInfo(): ImpressionData = adInfo

    init {
        interstitialAd.setListener(MelveLixInterstitialAdListenerImpl(this, callback))
    }

    override fun destroy() {
        interstitialAd.setListener(null)
        super.destroy()
    }

    override fun show(activity: Activity, placementName: String): Boolean {
        if (super.show(activity, placementName)) {
            if (interstitialAd.isAdReady) {
                interstitialAd.showAd(activity, placementName)
                return true
            }
        }
        return false
    }
}
