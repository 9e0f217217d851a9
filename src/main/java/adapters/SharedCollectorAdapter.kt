package adapters

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every value of a shared flow on unchanged.
 */
class SharedCollectorAdapter<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(value)
    }
}
