package metrics

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A metric kept as stored records of type [R], read as snapshots of [T].
 */
interface RecordMapper<R, T> {
    fun getCurrentHistory(): MetricSnapshot<T>

    fun getHistoryFlow(): MutableStateFlow<MetricSnapshot<T>>
}
