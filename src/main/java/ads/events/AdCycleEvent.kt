package ads.events

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdType

/** A cycle's block started ([adType] MEDIATOR or POSTBID), or, with no adType, the load cycle finished. */
data class AdCycleEvent(
    val format: AdFormat,
    val adUnitName: String,
    val adType: AdType? = null,
)
