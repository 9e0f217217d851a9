package ccprotect

import action.BannerAction
import action.OverlayState
import ccprotectconfig.OverlayConfig
import impression.ImpressionData
import tracking.BannerClickIssue

/** What the protection store knows: the overlay, whether the banner can be seen, the shown banner. */
data class ProtectionState(
    val overlay: OverlayState = OverlayState.Default,
    val visible: Boolean = true,
    val inSession: Boolean = true,
    val banner: ImpressionData? = null,
)

/** The next state, and the protected click to report, if the action was one. */
class ProtectionStep(val state: ProtectionState, val issue: BannerClickIssue? = null)

interface ProtectionStateMachine {

    fun reduce(state: ProtectionState, action: Any, config: OverlayConfig): ProtectionStep

    /**
     * A shown, seen banner gets the configured zone; a click on the banner covers it whole when
     * configured; a tap caught by the zone is reported and removes the zone, so a second,
     * deliberate tap reaches the banner; a tap caught by the full overlay or on the container is
     * reported. A banner that can't be seen has no overlay.
     */
    object Default : ProtectionStateMachine {
        private const val OVERLAY_CLICK = 1002
        private const val HIDE_ZONE_CLICK = 1003
        private const val CONTAINER_CLICK = 1004

        override fun reduce(state: ProtectionState, action: Any, config: OverlayConfig): ProtectionStep =
            when (action) {
                is BannerAction.Shown -> ProtectionStep(state.copy(banner = action.impressionData).withOverlay(zoneOf(config)))
                is BannerAction.Clicked, is BannerAction.DoubleClicked ->
                    if (config.fullOverlayOnClick) ProtectionStep(state.withOverlay(OverlayState.OverlayDrawable)) else ProtectionStep(state)
                is BannerAction.OverlayClicked -> ProtectionStep(state, BannerClickIssue(OVERLAY_CLICK))
                is BannerAction.ContainerClicked -> ProtectionStep(state, BannerClickIssue(CONTAINER_CLICK))
                is ProtectionAction.HideZoneClick -> ProtectionStep(state.withOverlay(OverlayState.Default), BannerClickIssue(HIDE_ZONE_CLICK))
                is ProtectionAction.VisibilityChanged -> ProtectionStep(state.copy(visible = action.visible).restored(config))
                is ProtectionAction.SessionChanged -> ProtectionStep(state.copy(inSession = action.active).restored(config))
                else -> ProtectionStep(state)
            }

        private fun zoneOf(config: OverlayConfig): OverlayState =
            if (config.zone > 0) OverlayState.Zoned(config.place, config.zone) else OverlayState.Default

        /** The shown banner's zone again once it can be seen, none while it can't. */
        private fun ProtectionState.restored(config: OverlayConfig) =
            copy(overlay = if (visible && inSession && banner != null) zoneOf(config) else OverlayState.Default)

        private fun ProtectionState.withOverlay(overlay: OverlayState) =
            copy(overlay = if (visible && inSession) overlay else OverlayState.Default)
    }
}
