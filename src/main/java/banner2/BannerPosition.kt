package banner2

/** The banner's edge; its gravity is [com.lorrafen.ads.banner.BannerPosition.getPosition]. */
typealias BannerPosition = com.lorrafen.ads.banner.BannerPosition
