/*
 * Turns an Int flow into Unit triggers by mode. Mode 0 requires the source to be a
 * TriggerFilterFlow and maps each value to Unit. Other modes pass the collector through
 * FlowCollectorAdapter.
 */
package fairfax.uploader

import adapters.FlowCollectorAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TriggerMapFlow(private val source: Flow<Int>, private val mode: Int) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        when (mode) {
            0 -> {
                source as TriggerFilterFlow
                source.collect(BackgroundTriggerMapCollector(collector))
            }
            else -> {
                source.collect(FlowCollectorAdapter(collector))
            }
        }
    }
}
