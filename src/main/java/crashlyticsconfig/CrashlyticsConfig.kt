package crashlyticsconfig

/**
 * Whether analytics events are also written to the Crashlytics log.
 */
interface CrashlyticsConfig {
    val analyticsLogsEnabled: Boolean
}

data class CrashlyticsConfigImpl(override val analyticsLogsEnabled: Boolean) : CrashlyticsConfig {

    class Builder {
        private var analyticsLogsEnabled = false

        fun analyticsLogsEnabled(analyticsLogsEnabled: Boolean) = apply { this.analyticsLogsEnabled = analyticsLogsEnabled }

        fun build() = CrashlyticsConfigImpl(analyticsLogsEnabled)
    }
}
