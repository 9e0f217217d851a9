package stabilityconfig

import crashlyticsconfig.CrashlyticsConfig
import crashlyticsconfig.CrashlyticsConfigImpl

/**
 * The "stability" section as the Kotlin readers see it.
 */
interface StabilityConfig {
    val crashlyticsConfig: CrashlyticsConfig
}

data class StabilityConfigImpl(override val crashlyticsConfig: CrashlyticsConfig) : StabilityConfig {

    class Builder {
        private var crashlyticsConfig: CrashlyticsConfig = CrashlyticsConfigImpl.Builder().build()

        fun crashlyticsConfig(config: CrashlyticsConfig) = apply { crashlyticsConfig = config }

        fun build() = StabilityConfigImpl(crashlyticsConfig)
    }
}
