package fairfax.uploader

import kotlinx.coroutines.flow.FlowCollector

class BackgroundTriggerFilterCollector(private val upstream: FlowCollector<Int>) : FlowCollector<Int> {
    /**
     * Any other value is dropped without reaching the next collector.
     */
    override suspend fun emit(value: Int) {
        // only lifecycle state 100 is passed on as a trigger
        if (value == 100) {
            upstream.emit(value)
        }
    }
}
