/*
 * Carries whether battery consumption sampling is on and its interval in milliseconds. The builder
 * starts disabled with 60_000 ms, one minute, and copies both fields into the model on build.
 */
package consumptionconfig

/**
 * Battery consumption tracking: on or off, and how often it samples.
 */
interface BatteryConsumptionConfig {
    val isEnabled: Boolean
    val intervalMillis: Long
}

data class BatteryConsumptionConfigModel(
    override val isEnabled: Boolean,
    override val intervalMillis: Long
) : BatteryConsumptionConfig {

    class Builder {
        private var enabled = false
        private var intervalMillis = 60_000L

        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }

        fun setIntervalMillis(intervalMillis: Long) = apply { this.intervalMillis = intervalMillis }

        fun build() = BatteryConsumptionConfigModel(enabled, intervalMillis)
    }
}
