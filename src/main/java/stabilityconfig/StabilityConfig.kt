package stabilityconfig

/** The "stability" section: the one [com.lorrafen.stability.config.StabilityConfig]. */
typealias StabilityConfig = com.lorrafen.stability.config.StabilityConfig
