package consent

import consent2.ConsentEntry
import io.bidmachine.nativead.view.VideoPlayerActivity

// target is a VideoPlayerActivity when used as a supplier and a ShowAdsConsentFilter when used as a predicate
class VideoPlayerStateAdapter(val target: Any) : l30.g_2<ConsentEntry>, b20.b_2 {
  override fun get(): String = "VideoPlayerActivity started, position: " + (target as VideoPlayerActivity).c

  override fun test(identifier: ConsentEntry): Boolean = (target as ShowAdsConsentFilter).invoke(identifier)
}
