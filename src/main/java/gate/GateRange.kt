/*
 * Holds range entries, sorted by the parser, and a fallback action; DEFAULT, with no entries and
 * BASIC, is returned for blank config.
 */
package gate

data class GateRange(
    val ranges: List<GateRangeEntry>,
    val defaultAction: GateAction
) {
    override fun toString(): String = "AGateRange(ranges=$ranges, defaultAction=$defaultAction)"

    companion object {
        @JvmField
        val DEFAULT = GateRange(emptyList(), GateAction.BASIC)
    }
}
