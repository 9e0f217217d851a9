package ads.impressions

import com.lorrafen.ads.AdFormat

/** One shown ad and the revenue it earned. */
data class ImpressionEvent(val format: AdFormat, val revenue: Double)
