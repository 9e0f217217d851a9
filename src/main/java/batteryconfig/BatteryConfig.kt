/*
 * Battery settings carrying one consumption config. The builder holds a config made by an
 * untouched BatteryConsumptionConfigModel builder until setConsumptionConfig replaces it, and
 * build wraps whichever one it holds.
 */
package batteryconfig

import consumptionconfig.BatteryConsumptionConfig
import consumptionconfig.BatteryConsumptionConfigModel

interface BatteryConfig {
    val consumptionConfig: BatteryConsumptionConfig
}

data class BatteryConfigModel(override val consumptionConfig: BatteryConsumptionConfig) : BatteryConfig {

    class Builder {
        private var consumptionConfig: BatteryConsumptionConfig = BatteryConsumptionConfigModel.Builder().build()

        fun setConsumptionConfig(config: BatteryConsumptionConfig) = apply { consumptionConfig = config }

        fun build() = BatteryConfigModel(consumptionConfig)
    }
}
