/*
 * Forwards one Unit downstream for every count it receives and ignores the count itself.
 */
package fairfax.uploader

import kotlinx.coroutines.flow.FlowCollector

class BatchSizeCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        downstream.emit(Unit)
    }
}
