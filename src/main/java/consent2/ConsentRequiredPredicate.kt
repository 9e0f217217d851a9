/*
 * Adapts ConsentRequiredCheck to the l30.g_2 predicate interface by delegating test to it.
 */
package consent2

internal class ConsentRequiredPredicate(
    private val predicate: ConsentRequiredCheck
) : l30.g_2<Unit> {

    override fun test(p0: Unit): Boolean = predicate(p0)

}
