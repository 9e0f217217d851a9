/*
 * Maps each config emitted by the state flow to its nullable ready flag. The uploader combines
 * this flag with connectivity and treats null the same as false.
 */
package fairfax.uploader

import config.ViewStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ReadinessFlow(private val source: MutableStateFlow<ViewStateHolder>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(ReadinessMapCollector(collector))
    }

    private class ReadinessMapCollector(
        private val downstream: FlowCollector<Boolean?>,
    ) : FlowCollector<ViewStateHolder> {
        override suspend fun emit(value: ViewStateHolder) {
            downstream.emit(value.ready)
        }
    }
}
