package consent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The running consent request, shared so that only one runs at a time.
 */
class JobHolder(val scope: CoroutineScope) {
    @Volatile
    var job: Job? = null
}
