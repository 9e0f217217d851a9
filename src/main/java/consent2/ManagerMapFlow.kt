/*
 * Turns each Int from the i50.a0_2 source into a ConsentStep by running a hot-start check through
 * ManagerMapCollector.
 */
package consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ManagerMapFlow(
    private val source: i50.a0_2<Int>,
    private val manager: ConsentManagerImpl,
) : Flow<ConsentStep> {

    override suspend fun collect(collector: FlowCollector<ConsentStep>) =
        source.collect(ManagerMapCollector<Int>(collector, manager))
}
