package adapters

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each value into a bare signal for the downstream collector.
 */
class FlowCollectorAdapter<T>(private val downstream: FlowCollector<Unit>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(Unit)
    }
}
