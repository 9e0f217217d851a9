/*
 * Immutable MediatorConfig that holds the enabled flag, the ad unit id and a multi-placement
 * config, the last exposed only through getMultiPlacementConfig().
 */
package app.melvelix

import mediator.MediatorConfig
import placement.MultiPlacementConfig

internal data class MelveLixMediatorConfig(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    private val multiPlacementConfig: MultiPlacementConfig,
) : MediatorConfig {

    override fun getMultiPlacementConfig(): MultiPlacementConfig {
        return multiPlacementConfig
    }
}
