package mediator

import placement.MultiPlacementConfig

/** A mediation SDK's settings: on or off, its ad unit and its placements. */
interface MediatorConfig {
    val isEnabled: Boolean
    val adUnitId: String

    fun getMultiPlacementConfig(): MultiPlacementConfig
}
