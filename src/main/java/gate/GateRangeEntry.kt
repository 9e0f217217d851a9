/*
 * Pairs an integer upper bound with the gate action for that range.
 */
package gate

data class GateRangeEntry(
    val upperBound: Int,
    val action: GateAction
) {
    override fun toString(): String = "AGateRangeEntry(upperBound=$upperBound, action=$action)"
}
