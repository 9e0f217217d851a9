package ads.impression

/** The banner cycle's name for the impression data every banner carries. */
typealias BannerImpressionData = impression.ImpressionData
