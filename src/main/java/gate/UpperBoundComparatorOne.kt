/*
 * Orders range entries by ascending upperBound, the same order GateRangeParser sorts them into.
 */
package gate

class UpperBoundComparatorOne : Comparator<GateRangeEntry> {
    override fun compare(o1: GateRangeEntry, o2: GateRangeEntry): Int {
        return compareValues(o1.upperBound, o2.upperBound)
    }
}
