/*
 * Lets each LevelPlay interstitial listener extend one base class instead of implementing the
 * whole interface. MelveLixInterstitialAdListenerImpl overrides every method except onAdLoaded and
 * onAdLoadFailed, so that listener ignores those two events.
 */
package ads.melvelix

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

/**
 * No-op defaults for every MelveLix interstitial callback, so subclasses override only the events
 * they handle.
 */
internal open class MelveLixListenerBase : LevelPlayInterstitialAdListener {
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
    }


}
