package applovinbannerconfig

import java.util.SortedMap
import pricing.PriceKey

/** One stage's MAX banner ad units by price level, and the extra parameters each ad view gets. */
class BannerAdSource(val adUnits: SortedMap<PriceKey, String>, val extraParameters: Map<String, String>)
