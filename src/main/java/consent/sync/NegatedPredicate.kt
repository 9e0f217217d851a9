/*
 * Passes each boolean to the wrapped predicate and returns its answer unchanged.
 */
package consent.sync

class NegatedPredicate(@JvmField val predicate: NotSyncingPredicate) : l30.g_2<Boolean> {
    override fun test(p0: Boolean): Boolean = predicate.invoke(p0)
}
