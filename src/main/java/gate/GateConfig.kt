package gate

/**
 * The gate's state for this app: the action of the range that holds [GateConfig.of]'s value, else
 * the config's default action (null before any config was read).
 */
class GateConfig(val state: GateState) {

    sealed class GateState {
        data class GateStateAction(val action: GateAction) : GateState()
        data class GateStateDefault(val action: GateAction?) : GateState()
    }

    companion object {
        @JvmField
        val NONE = GateConfig(GateState.GateStateDefault(null))

        /** The first range whose upper bound is at least [value] gives the action. */
        @JvmStatic
        fun of(range: GateRange, value: Int): GateConfig = GateConfig(
            range.ranges.firstOrNull { value <= it.upperBound }
                ?.let { GateState.GateStateAction(it.action) }
                ?: GateState.GateStateDefault(range.defaultAction)
        )
    }
}
