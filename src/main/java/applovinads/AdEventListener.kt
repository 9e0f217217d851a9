package applovinads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

/** A MAX ad view listener that ignores what its subclass does not override. */
open class AdEventListener : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {}

    override fun onAdLoadFailed(failedAdUnitId: String, maxError: MaxError) {}

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {}
}

/** The ad providers a rule applies to. */
class AdProviderFilter(val providers: Set<String>)
