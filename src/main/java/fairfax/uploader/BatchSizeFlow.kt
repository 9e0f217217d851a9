/*
 * Maps a flow of event counts to nullable counts. Any count below the config's batchSize becomes
 * null, so later operators can drop it.
 */
package fairfax.uploader

import config.ViewStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatchSizeFlow(private val countFlow: Flow<Int>, private val config: ViewStateHolder) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        countFlow.collect(BatchSizeMapCollector(collector, config))
    }

    class BatchSizeMapCollector(
        private val downstream: FlowCollector<Int?>,
        private val config: ViewStateHolder,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // With batchSize 20, a count of 19 maps to null, while 20 or 25 pass through
            // unchanged.
            downstream.emit(if (value < config.batchSize) {
                null
            } else {
                value
            })
        }
    }
}
