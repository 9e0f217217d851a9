package inmobiconfig

import java.util.SortedMap
import pricing.PriceKey

/** One InMobi bidding stage's config: whether it runs and its placement ids by price. */
class AdConfig(val isEnabled: Boolean, val prices: SortedMap<PriceKey, Long>)
