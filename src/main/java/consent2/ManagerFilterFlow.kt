/*
 * Chains onto the true-only BooleanFilterFlow2 so that each true value triggers a region recheck
 * in ManagerFilterCollector, which emits whether the consent flow was restarted.
 */
package consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ManagerFilterFlow(
    private val source: BooleanFilterFlow2,
    private val manager: ConsentManagerImpl,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect(ManagerFilterCollector<Boolean>(collector, manager))

}
