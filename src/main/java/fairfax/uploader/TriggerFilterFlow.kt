/*
 * Chooses how to collect an Int flow by mode. Mode 0 forwards only the value 100. Any other mode
 * requires the source to be a SharedFlow and collects it through SharedCollectorAdapter.
 */
package fairfax.uploader

import adapters.SharedCollectorAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class TriggerFilterFlow(private val source: Flow<Int>, private val mode: Int) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        when (mode) {
            0 -> source.collect(BackgroundTriggerFilterCollector(collector))
            else -> {
                source as SharedFlow<Int>
                source.collect(SharedCollectorAdapter(collector))
            }
        }
    }
}
