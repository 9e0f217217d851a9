/*
 * Wraps an upstream Boolean flow so that each collection receives only its true values, filtered
 * through a fresh BooleanFilterCollector.
 */
package consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFilterFlow2(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(BooleanFilterCollector<Boolean>(collector))
}
