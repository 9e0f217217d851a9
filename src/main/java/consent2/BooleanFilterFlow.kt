/*
 * Drops every false value from a Boolean flow: each collect call wraps the downstream collector in
 * a private one that re-emits only true values, so downstream may receive nothing at all.
 */
package consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFilterFlow(
    private val source: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanFilterCollector(collector))
    }

    private class BooleanFilterCollector(
        private val target: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                target.emit(value)
            }
        }
    }

}
