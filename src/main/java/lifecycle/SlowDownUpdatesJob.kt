package lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Slows down LiveData updates by throttling them to 300 ms window.
 * Waits, then pushes the latest value of [sourceData] to [mediatorData] if it differs.
 * [jobHolder] is passed just to keep a reference to this job.
 * If no job is running, [jobHolder] content is null.
 */
suspend fun slowDownUpdates(
    mediatorData: MediatorLiveData<Any?>,
    sourceData: LiveData<Any?>,
    jobHolder: Ref.ObjectRef<Job?>
) {
    // Updates at 0, 100 and 250 ms: the 0 ms value is pushed at once, and the 250 ms value at 300
    // ms.
    delay(300)

    val mediatorDataValue = mediatorData.value
    val sourceDataValue = sourceData.value
    // Equal values are skipped, which avoids a duplicate notification.
    if (mediatorDataValue != sourceDataValue) {
        mediatorData.value = sourceDataValue
    }

    // Close the window between updates. Current update cycle is over now.
    jobHolder.element = null
}
