/*
 * For one config, watches the count of events newer than the retention cutoff and emits a Unit
 * each time that count reaches batchSize with a new value.
 */
package fairfax.uploader

import config.ViewStateHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class BatchSizeFlatMapFunction(
    private val uploader: FairFaxUploader
) : suspend (FlowCollector<Unit>, ViewStateHolder) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>, config: ViewStateHolder) {
        // timestamp retentionDays days back from now
        val before = System.currentTimeMillis() - config.retentionDays * 86400 * 1000L
        val countFlow = uploader.eventStore.dao.observeCountSince(before)
        // Counts below batchSize become null and are dropped. With batchSize 50, counts 49, 50,
        // 50, 51 give triggers for 50 and 51 only.
        BatchSizeFlow(countFlow, config)
            .filterNotNull()
            .distinctUntilChanged()
            .collect(BatchSizeCollector(collector))
    }
}
